/*
 * Lets the user search test items, pick some into a selected list with a running total and count
 * badge, and pass the selection to InputBarCodeActivity. initData copies any incoming
 * "selectProductList" extra into selectedProducts, then wires three RecyclerViews (selected panel,
 * search results, search history in a flow layout) and asks the presenter to restore history.
 * selectedProducts is the shared state: taps on results, delete icons in the panel and the initial
 * load all go through updateSelectedProducts, which recomputes total and badge. Result lists
 * arrive through showSearchResults, which re-marks rows already selected by matching ids.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.library.flowlayout.FlowLayoutManager;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.click.ClickThrottle;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.EmptyViewHelper;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.ProductSearchView;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.presenter.SearchProductPresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductSelectedAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.SearchHistoryAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.SearchProductAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchProductActivity extends com.jess.arms.base.BaseActivity<SearchProductPresenter> implements ProductSearchView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.customSearchView)
    CustomSearchView customSearchView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.rcvSelected)
    RecyclerView rcvSelected;
    @BindView(R.id.ivGoodsDetailBack)
    ImageView ivGoodsDetailBack;
    @BindView(R.id.tvGoodsTitle)
    TextView tvGoodsTitle;
    @BindView(R.id.tvLCYY)
    TextView tvLCYY;
    @BindView(R.id.tvReportDescTime)
    TextView tvReportDescTime;
    @BindView(R.id.tvCheckWay)
    TextView tvCheckWay;
    @BindView(R.id.layGoodsDesc)
    LinearLayout layGoodsDesc;
    @BindView(R.id.layGoodsDetail)
    LinearLayout layGoodsDetail;
    @BindView(R.id.laySelected)
    LinearLayout laySelected;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvNextStep)
    Button tvNextStep;
    @BindView(R.id.layBottom)
    LinearLayout layBottom;
    @BindView(R.id.ivShopCart)
    ImageView ivShopCart;
    @BindView(R.id.tvUnReadCount)
    TextView tvUnReadCount;
    @BindView(R.id.layUnreadMsg)
    RelativeLayout layUnreadMsg;
    @BindView(R.id.layShopCart)
    RelativeLayout layShopCart;
    @BindView(R.id.rcvSearchHistory)
    RecyclerView rcvSearchHistory;

    /**
     * Null until the first showLoading(); hideLoading() checks for that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Latest text from the search box or from a tapped history entry; it is what gets passed to
     * mPresenter.search.
     */
    String searchKeyword = "";
    /**
     * Matched against result rows by getId(), not by object identity, so a fresh result bean for
     * an already chosen item still shows as selected.
     */
    List<ProductInfo.ChildrenBean.ProductListBean> selectedProducts = new ArrayList<>();// 已选择的检验项目
    /**
     * Backing list of productAdapter. It is cleared and refilled in place, never reassigned, so
     * the adapter and getSearchResults() keep pointing at the same list.
     */
    List<ProductInfo.ChildrenBean.ProductListBean> productList = new ArrayList<>();
    SearchProductAdapter productAdapter;
    /**
     * Backing list of historyAdapter; getSearchHistoryKeywords() hands out this same list, not a
     * copy, so changes made through it show up after the adapter is notified.
     */
    List<String> searchHistory = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    ProductSelectedAdapter selectedAdapter;

    /**
     * Creates the loading dialog once and reuses it. It cannot be cancelled, so back presses and
     * outside taps leave it showing until hideLoading() runs.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // May run before showLoading() has ever created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here before any snackbar is attempted.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * A null list keeps the current results on screen. Otherwise the rows are replaced, and for
     * each selected item the first result with an equal id gets its select flag set. Example:
     * selected ids [A, C], results [A, B, C] leaves A and C flagged and B as it came in.
     */
    @Override
    public void showSearchResults(List<ProductInfo.ChildrenBean.ProductListBean> list) {
        if (list == null) {
            return;
        }
        this.productList.clear();
        this.productList.addAll(list);

        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductInfo.ChildrenBean.ProductListBean bean = selectedProducts.get(i);
            for (int j = 0; j < productList.size(); j++) {
                ProductInfo.ChildrenBean.ProductListBean b = productList.get(j);
                if (bean.getId().equals(b.getId())) {
                    b.setSelect(true);
                    break;
                }
            }
        }

        productAdapter.notifyDataSetChanged();
    }

    @Override
    public List<ProductInfo.ChildrenBean.ProductListBean> getSearchResults() {
        // Returns the live list backing productAdapter.
        return productList;
    }

    @Override
    public void showProductDetail(ProductDetail detail) {
        tvGoodsTitle.setText(detail.getProduct_name());
        tvLCYY.setText(detail.getClinical_significance());
        tvReportDescTime.setText(detail.getReport_time());
        tvCheckWay.setText(detail.getTest_method());
    }

    @Override
    public SearchProductAdapter getSearchProductAdapter() {
        return productAdapter;
    }

    @Override
    public List<String> getSearchHistoryKeywords() {
        return searchHistory;
    }

    @Override
    public SearchHistoryAdapter getSearchHistoryAdapter() {
        return historyAdapter;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_product;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // The presenter is built by hand here, with a BaseModel given null and this activity as
        // its view.
        mPresenter = new SearchProductPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("搜索");

        // Unchecked cast of the Serializable extra. If the extra is absent the result is null and
        // nothing is copied; otherwise the elements are copied into this activity's own list.
        List<ProductInfo.ChildrenBean.ProductListBean> list = (List<ProductInfo.ChildrenBean.ProductListBean>) getIntent().getSerializableExtra("selectProductList");
        if (list != null) {
            selectedProducts.addAll(list);
        }

        customSearchView.setSearchHintText("搜索检验项目");
        customSearchView.getSearchEditView().setBackgroundResource(R.drawable.public_bg_gray_corner_4dp);
        // An empty keyword shows history and hides the selected panel; a confirmed search hides
        // history and searches. If both hold (an empty confirmed search), history is shown and
        // then hidden again, and a search runs with an empty keyword.
        customSearchView.setCustomSearchListener((keyword, clicked) -> {
            searchKeyword = keyword;
            if (TextUtils.isEmpty(searchKeyword)) {
                setSearchHistoryVisible(true);
                laySelected.setVisibility(View.GONE);
            }
            if (clicked) {
                setSearchHistoryVisible(false);
                mPresenter.search(searchKeyword);
            }
        });


        // The selected list and its adapter must exist before updateSelectedProducts runs below,
        // since that method notifies selectedAdapter.
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvSelected, new LinearLayoutManager(this));
        selectedAdapter = new ProductSelectedAdapter(selectedProducts);
        rcvSelected.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title is set at once from the bean; the other detail fields are filled by
                // showProductDetail once loadProductDetail delivers.
                ProductInfo.ChildrenBean.ProductListBean bean = selectedProducts.get(position);
                tvGoodsTitle.setText(bean.getProduct_name());
                rcvSelected.setVisibility(View.GONE);
                layGoodsDetail.setVisibility(View.VISIBLE);

                mPresenter.loadProductDetail(bean.getId());
            }
        });
        selectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the select flag on the matching result row (if the current results
                // contain it), then removes the item and recomputes the total.
                if (view.getId() == R.id.ivDel) {
                    ProductInfo.ChildrenBean.ProductListBean bean = selectedProducts.get(position);
                    for (int i = 0; i < productList.size(); i++) {
                        ProductInfo.ChildrenBean.ProductListBean listBean = productList.get(i);
                        if (bean.getId().equals(listBean.getId())) {
                            listBean.setSelect(false);
                            productAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    updateSelectedProducts(false, bean);
                }
            }
        });
        // A null item means nothing is added or removed; only the badge and the total are
        // refreshed for the items passed in.
        if (selectedProducts.size() > 0) {
            updateSelectedProducts(true, null);
        }


        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvList, new LinearLayoutManager(this));
        productAdapter = new SearchProductAdapter(productList);
        rcvList.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the row's flag, then adds it to the selection when it is now selected or
                // removes it by id when it is not.
                ProductInfo.ChildrenBean.ProductListBean bean = productList.get(position);
                bean.setSelect(!productList.get(position).isSelect());
                productAdapter.notifyDataSetChanged();

                updateSelectedProducts(bean.isSelect(), bean);
            }
        });
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The current is_collect string is passed as is, together with the product id.
                if (view.getId() == R.id.ivCollect) {
                    String productId = productList.get(position).getId();
                    String isCollect = productList.get(position).getIs_collect();
                    mPresenter.toggleCollect(productId, isCollect);
                }
            }
        });


        // History entries wrap like tags in a flow layout, 5dp apart.
        historyAdapter = new SearchHistoryAdapter(searchHistory);
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        rcvSearchHistory.addItemDecoration(new com.library.flowlayout.SpaceItemDecoration(ConvertUtils.dp2px(5.0F)));
        rcvSearchHistory.setLayoutManager(layoutManager);
        rcvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly after the previous one are dropped.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (view.getId() == R.id.tvTitle) {
                    // Runs the search and writes the keyword into the search box with the cursor
                    // at its end.
                    searchKeyword = historyAdapter.getItem(position);
                    setSearchHistoryVisible(false);
                    mPresenter.search(searchKeyword);
                    customSearchView.setSearchInputText(searchKeyword);
                    customSearchView.getSearchEditView().setSelection(searchKeyword.length());
                } else if (view.getId() == R.id.ivDelete) {
                    // Removing an entry is left to the presenter, by position.
                    mPresenter.removeSearchHistory(position);
                }
            }
        });
        // The header carries the clear-all button for the whole history.
        View historyHeader = getLayoutInflater().inflate(R.layout.gcy_adapter_search_history_header, null);
        historyAdapter.addHeaderView(historyHeader);
        historyHeader.findViewById(R.id.ivClear).setOnClickListener(v -> mPresenter.clearSearchHistory());
        // The adapter is bound to the RecyclerView first, because setEmptyView with a layout id
        // inflates that layout against the bound RecyclerView.
        historyAdapter.bindToRecyclerView(rcvSearchHistory);
        historyAdapter.setEmptyView(EmptyViewHelper.getEmptyLayoutId());
        EmptyViewHelper.showEmptyView((ViewGroup) historyAdapter.getEmptyView(), "暂无搜索记录", 0);


        // Called last, after historyAdapter exists.
        mPresenter.restoreSearchHistory();

    }

    /**
     * Only the history list is toggled; the result list stays as it is.
     */
    private void setSearchHistoryVisible(boolean visible) {
        rcvSearchHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param isAdd    是否增加
     * @param itemData 要增加或移除的项目，为空时只刷新数量和总价
     */
    private void updateSelectedProducts(boolean isAdd, ProductInfo.ChildrenBean.ProductListBean itemData) {
        // The loop sums prices of the items already selected and looks up itemData by id. Prices
        // are parsed with Float.valueOf, so each must be a numeric string. Example: selected
        // prices "10" and "25.5" give 35.5; adding an item priced "4" makes 39.5; removing the
        // "10" item instead gives 25.5.
        float totalPrice = 0;
        int index = -1;
        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductInfo.ChildrenBean.ProductListBean bean = selectedProducts.get(i);
            totalPrice += Float.valueOf(bean.getProduct_price());
            if (itemData != null && itemData.getId().equals(bean.getId())) {
                index = i;
            }
        }

        if (isAdd) {
            // An id already in the list is not added a second time.
            if (itemData != null && index == -1) {
                selectedProducts.add(itemData);
                totalPrice += Float.valueOf(itemData.getProduct_price());
            }
        } else {
            // Removing an id that is not selected changes nothing.
            if (index != -1) {
                selectedProducts.remove(index);
                totalPrice -= Float.valueOf(itemData.getProduct_price());
            }
        }
        selectedAdapter.notifyDataSetChanged();


        // An empty selection hides the count badge and also closes the selected panel.
        if (selectedProducts.size() > 0) {
            layUnreadMsg.setVisibility(View.VISIBLE);
            tvUnReadCount.setText(selectedProducts.size() + "");
        } else {
            layUnreadMsg.setVisibility(View.GONE);
            laySelected.setVisibility(View.GONE);
        }

        // Float concatenation prints a total of 35 as "￥35.0".
        tvTotalPrice.setText("￥" + totalPrice);
    }

    /**
     * Receives clicks for the four views wired up in SearchProductActivity_ViewBinding.
     */
    @OnClick({R.id.ivGoodsDetailBack, R.id.tvNextStep, R.id.layShopCart, R.id.vEmpty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves the detail panel and shows the selected list again.
            case R.id.ivGoodsDetailBack:
                layGoodsDetail.setVisibility(View.GONE);
                rcvSelected.setVisibility(View.VISIBLE);
                break;
            // A first tap closes the detail panel and returns; a second tap closes the whole
            // selected panel.
            case R.id.vEmpty:
                if (layGoodsDetail.getVisibility() == View.VISIBLE) {
                    layGoodsDetail.setVisibility(View.GONE);
                    rcvSelected.setVisibility(View.VISIBLE);
                    return;
                }
                laySelected.setVisibility(View.GONE);
                break;
            // The cart button toggles the panel; opening it always shows the list, not the detail
            // view.
            case R.id.layShopCart:
                if (laySelected.getVisibility() == View.VISIBLE) {
                    laySelected.setVisibility(View.GONE);
                } else {
                    rcvSelected.setVisibility(View.VISIBLE);
                    layGoodsDetail.setVisibility(View.GONE);
                    laySelected.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tvNextStep:// 下一步
                if (selectedProducts.size() <= 0) {
                    ToastUtils.showShort("请先选择产品");
                    return;
                }

                // ids follows the order of selectedProducts, so ids[i] belongs to the i-th item in
                // "productList".
                String[] ids = new String[selectedProducts.size()];
                for (int i = 0; i < selectedProducts.size(); i++) {
                    ids[i] = selectedProducts.get(i).getId();
                }
                Intent intent = new Intent(this, InputBarCodeActivity.class);
                intent.putExtra("ids", ids);
                // The cast works because the list is an ArrayList, which implements Serializable.
                intent.putExtra("productList", (Serializable) selectedProducts);
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail view, then the panel, and leaves the activity only when the
        // panel is already hidden.
        if (laySelected.getVisibility() == View.VISIBLE) {
            if (layGoodsDetail.getVisibility() == View.VISIBLE) {
                layGoodsDetail.setVisibility(View.GONE);
                rcvSelected.setVisibility(View.VISIBLE);
            } else {
                laySelected.setVisibility(View.GONE);
            }
            return;
        }
        super.onBackPressed();
    }

}
