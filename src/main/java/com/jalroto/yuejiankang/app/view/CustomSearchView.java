/*
 * Search box that inflates its own layout and reports the trimmed input to an optional
 * SearchListener: each edit calls onSearch with false, and the keyboard's search action calls it
 * with true and hides the keyboard. Typing also swaps the hint for a delete button, whose click
 * clears the text and so flows back through the same change path. Callers reach the inner views
 * through the getters, and the voice button's visibility decides whether the delete button may
 * appear.
 */
package com.jalroto.yuejiankang.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalroto.yuejiankang.R;

/**
 * Title: 自定义view控件，共用，包括带有语音搜索，和最普通的输入框状态，有一个文字输入变动监听器
 */
public class CustomSearchView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private RelativeLayout rootLayout = null;
    private EditText searchEdit = null;
    private TextView searchHint = null;
    private ImageView deleteButton = null;
    private ImageView voiceButton = null;

    private SearchListener listener = null;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * isClickButton is true only for the keyboard search action, false for each text change,
     * including ones made by setSearchInputText or the delete button.
     */
    public interface SearchListener {
        public void onSearch(String text, boolean isClickButton);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.public_custom_search_view, this);
        rootLayout = findViewById(R.id.rl_main_search_layout);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        searchHint = findViewById(R.id.search_logo);
        deleteButton = findViewById(R.id.search_delete);
        deleteButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.search_voice);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so the edit text
                // handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchEdit.getText().toString().trim();
                    if (listener != null) {
                        listener.onSearch(searchText, true);
                    }
                    if (null != searchEdit) {
                        KeyboardUtils.hideSoftInput(searchEdit);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        if (text == null || text.equals("")) {
            searchHint.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else {
            searchHint.setVisibility(View.GONE);
            // The delete button shows only while the voice button is GONE; it is not hidden again
            // if voice later becomes visible.
            if (voiceButton.getVisibility() == View.GONE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        // Fires on every keystroke, and also with an empty string when the text is cleared.
        if (listener != null) {
            listener.onSearch(text, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setSearchHintText(String hint) {
        searchHint.setText(hint);
    }

    public EditText getSearchEditView() {
        return searchEdit;
    }

    public void setSearchInputText(String text) {
        // Null becomes an empty string; setText then triggers onTextChanged, so the listener hears
        // the new text with false.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        searchEdit.setText(text);
    }

    public CharSequence getSearchHintText() {
        return searchHint.getText();
    }

    public TextView getSearchHintView() {
        return searchHint;
    }

    public RelativeLayout getSearchRootView() {
        return rootLayout;
    }

    public ImageView getVoiceView() {
        return voiceButton;
    }

    public void setCustomSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text lets onTextChanged show the hint, hide this button and report an empty
        // search.
        if (v.getId() == R.id.search_delete) {
            searchEdit.setText("");
        }
    }
}
