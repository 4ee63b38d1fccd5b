/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.ConvenientBanner): a
 * horizontal, page-snapping RecyclerView whose pages are inflated from the creator's layout and
 * filled by its Holder; it can loop, turn pages on a timer, report page clicks, and holds a row
 * of page points at the bottom.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching the banner does not pause turning here; the ConvenientBanner library stops turning on a
 * touch down and starts it again on release.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final RecyclerView viewPager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout loPageTurningPoint;
    private final PageAdapter pageAdapter = new PageAdapter();
    private CBViewHolderCreator holderCreator;
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long autoTurningTime;
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || pageAdapter.getItemCount() == 0) return;
            int next = getCurrentPosition() + 1;
            if (next >= pageAdapter.getItemCount()) next = 0;
            viewPager.smoothScrollToPosition(next);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setAdapter(pageAdapter);
        new PagerSnapHelper().attachToRecyclerView(viewPager);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Looping keeps the pages three times over and jumps back to the middle copy.
                int size = mDatas.size();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoop && size > 0) {
                    int position = getCurrentPosition();
                    if (position < size || position >= 2 * size) layoutManager.scrollToPosition(size + position % size);
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Nothing in this class adds points to this row, so it stays empty; the library fills it
        // through setPageIndicator.
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(loPageTurningPoint, pointParams);
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        notifyDataSetChanged();
        return this;
    }

    public void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(canLoop ? mDatas.size() : 0);
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private int getCurrentPosition() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position != RecyclerView.NO_POSITION ? position : Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    private final class PageAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemCount() {
            if (holderCreator == null) return 0;
            return canLoop ? 3 * mDatas.size() : mDatas.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return holderCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            int realPosition = position % mDatas.size();
            holder.updateUI(mDatas.get(realPosition));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(realPosition);
            });
        }
    }
}
