/*
 * Holds the rounded-rectangle or circular outline of a view and uses it to cut the view's drawing
 * to that shape and paint an optional stroke along its edge. loadAttributes reads the layout
 * attributes and creates the paint, path, bounds and region, so it must run before anything else.
 * setSize stores the view size and rebuilds the outline through updatePath. drawStroke then
 * applies the outline to pixels already on the canvas. updateStrokeColor picks the stroke colour
 * that matches the view's current states.
 */
package com.jalroto.yuejiankang.app.view.RCLayout.stroke;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.jalroto.yuejiankang.R;

import java.util.ArrayList;

public class RoundCornerHelper {
    public interface OnStateChangedListener {
        void onStateChanged(View view, boolean pressed);
    }

    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 圆角路径
     */
    public Path path;
    /**
     * 画布可见区域
     */
    public RectF bounds;
    /**
     * 控件可见区域
     */
    public Region clipRegion;
    /**
     * corner
     */
    public float[] cornerRadii = new float[8];
    /**
     * circle
     */
    public boolean circle = false;
    /**
     * overlap stroke drawable
     */
    public boolean overlapStroke;
    /**
     * stroke color
     */
    public int strokeColor;
    /**
     * Fallback when the colour list has no entry for the view's states; it is the list's default
     * colour, or white when no list is set.
     */
    public int defaultStrokeColor;
    /**
     * stroke color list
     */
    public ColorStateList strokeColors;
    /**
     * stroke width
     */
    public int strokeWidth;
    /**
     * onStateChangedListener
     */
    public OnStateChangedListener listener;
    public boolean pressable;

    // 状态改变时重新设置stroke color
    public void updateStrokeColor(View view) {
        // Views that cannot take a stroke colour are skipped before any work.
        if (!(view instanceof StrokeColorable)) return;

        // Collects the view's current states as attribute ids so the colour list can be matched
        // the way a drawable state set is; state_checkable is added only for Checkable views.
        ArrayList<Integer> states = new ArrayList<>();
        if (view instanceof Checkable) {
            states.add(android.R.attr.state_checkable);
            if (((Checkable) view).isChecked()) {
                states.add(android.R.attr.state_checked);
            }
        }

        if (view.isEnabled()) {
            states.add(android.R.attr.state_enabled);
        }

        if (view.isFocused()) {
            states.add(android.R.attr.state_focused);
        }

        if (view.isPressed()) {
            states.add(android.R.attr.state_pressed);
        }

        if (view.isHovered()) {
            states.add(android.R.attr.state_hovered);
        }

        if (view.isSelected()) {
            states.add(android.R.attr.state_selected);
        }

        if (view.isActivated()) {
            states.add(android.R.attr.state_activated);
        }

        if (view.hasWindowFocus()) {
            states.add(android.R.attr.state_window_focused);
        }

        // Only a stateful list changes the colour; a single-colour list keeps the colour set in
        // loadAttributes.
        if (strokeColors != null && strokeColors.isStateful()) {
            int[] stateset = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                stateset[i] = states.get(i);
            }
            // If no entry matches the collected states, defaultStrokeColor is used.
            int color = strokeColors.getColorForState(stateset, defaultStrokeColor);
            ((StrokeColorable) view).setStrokeColor(color);
        }
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.public_RCAttrs);

        circle = ta.getBoolean(R.styleable.public_RCAttrs_rc_round_as_circle, false);

        strokeColors = ta.getColorStateList(R.styleable.public_RCAttrs_rc_stroke_color);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_stroke_width, 0);
        overlapStroke = ta.getBoolean(R.styleable.public_RCAttrs_rc_overlap_stroke, false);
        // Each corner falls back to rc_round_corner, so rc_round_corner 8px with only top_left set
        // to 0 gives radii 0, 8, 8, 8.
        int cornerRadius = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_round_corner, 0);
        int topLeft = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_round_corner_top_left, cornerRadius);
        int topRight = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_round_corner_top_right, cornerRadius);
        int bottomLeft = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_round_corner_bottom_left, cornerRadius);
        int bottomRight = ta.getDimensionPixelSize(R.styleable.public_RCAttrs_rc_round_corner_bottom_right, cornerRadius);

        // Every attribute is read before the recycle, because the typed array must not be used
        // after it.
        ta.recycle();

        // Radii are stored as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which is the order Path.addRoundRect reads; equal pairs give circular arcs.
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;

        // setSize, updatePath and drawStroke all use these objects, so they stay null until this
        // method runs.
        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Must run after the content is drawn, since the DST modes act only on pixels already on the
     * canvas.
     */
    public void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            // Clears the content under the stroke band first. The width is doubled because a
            // stroke is centred on the path: half of it lies outside the outline and is removed by
            // the final cut, so strokeWidth 4 draws an 8px band and leaves 4px visible inside.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            // Paints the stroke colour into the cleared band.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        Path newPath;
        // On API 27 and lower, DST_IN with the outline keeps only the pixels inside it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            newPath = path;
        } else {
            // On newer versions, the rectangle of the bounds minus the outline is erased instead,
            // which removes the same outer pixels.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            newPath = new Path();
            newPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(),
                    Path.Direction.CW);
            newPath.op(path, Path.Op.DIFFERENCE);
        }
        canvas.drawPath(newPath, paint);
    }

    /**
     * w and h are the full view size; call this whenever the size changes, before drawing.
     */
    public void setSize(View view, int w, int h) {
        bounds.set(0, 0, w, h);

        updatePath(view);
    }

    /**
     * The outline is fitted inside the padding, and the region built from it is stored in
     * clipRegion.
     */
    public void updatePath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rectF = new RectF();
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = width - view.getPaddingRight();
        rectF.bottom = height - view.getPaddingBottom();
        path.reset();
        if (circle) {
            // The radius is half of the padded rectangle's shorter side: a 200x100 view with no
            // padding gives 50.
            float radius = rectF.width() >= rectF.height() ? rectF.height() / 2f : rectF.width() / 2f;
            // The centre is the middle of the whole view, found by integer division, so a width of
            // 201 gives x = 100.
            PointF center = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                float top = center.y - radius;
                path.moveTo(rectF.left, top);
                // top + radius equals center.y, so this circle has the same centre and radius as
                // the one in the other branch.
                path.addCircle(center.x, top + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        }

        // clipRegion becomes the area of the outline limited to the padded rectangle.
        Region currentClip = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        clipRegion.setPath(path, currentClip);
    }
}
