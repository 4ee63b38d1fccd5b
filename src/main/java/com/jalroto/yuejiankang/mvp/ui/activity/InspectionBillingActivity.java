/*
 * Product picker for an order: the user browses categories and subcategories and ticks products,
 * sees a running count and price total, opens a product's detail, and moves on with the chosen ids
 * and items. productInfos is the shared tree; it is exposed to the presenter through getProducts
 * and the adapter getters, and gets a synthetic "-1" entry in front that stands for the favourites
 * list held in collectedProducts. Selection is a flag on each product object, and refreshSelection
 * rebuilds selectedProducts and the total from the tree, so every flag change is followed by that
 * call. initData wires the lists and starts loading, and refreshComplete sets up the first
 * category. Events tagged "app/mainPage" keep selection and favourite status in step with other
 * screens.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.ProductListView;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductHeader;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.presenter.InspectionBillingPresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductCollectAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductListChildAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductListChildHeaderAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductListParentAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductSelectedAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class InspectionBillingActivity extends com.jess.arms.base.BaseActivity<InspectionBillingPresenter> implements ProductListView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.rcvParent)
    RecyclerView rcvParent;
    @BindView(R.id.rcvChild)
    RecyclerView rcvChild;
    @BindView(R.id.rcvChildHeader)
    RecyclerView rcvChildHeader;
    @BindView(R.id.rcvSelected)
    RecyclerView rcvSelected;
    @BindView(R.id.rcvCollect)
    RecyclerView rcvCollect;
    @BindView(R.id.ivShopCart)
    ImageView ivShopCart;
    @BindView(R.id.tvUnReadCount)
    TextView tvUnReadCount;
    @BindView(R.id.layUnreadMsg)
    RelativeLayout layUnreadMsg;
    @BindView(R.id.layShopCart)
    RelativeLayout layShopCart;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvNextStep)
    Button tvNextStep;
    @BindView(R.id.layBottom)
    LinearLayout layBottom;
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

    /**
     * Left-hand category list, backed directly by productInfos.
     */
    ProductListParentAdapter parentAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Top-level categories. After refreshComplete, index 0 is the "-1" favourites entry and the
     * real categories follow.
     */
    List<ProductInfo> productInfos = new ArrayList<>();
    ProductListChildAdapter childAdapter;
    /**
     * Subcategories of the category being shown. The list is refilled in place because
     * childAdapter holds this same list object.
     */
    List<ProductInfo.ChildrenBean> childBeans = new ArrayList<>();
    ProductListChildHeaderAdapter childHeaderAdapter;
    /**
     * One tab per entry in childBeans, in the same order, so a tab's index is also that
     * subcategory's position in rcvChild.
     */
    List<ProductHeader> headers = new ArrayList<>();
    ProductSelectedAdapter selectedAdapter;
    /**
     * Derived list, cleared and refilled by refreshSelection from the select flags in the tree. It
     * also backs the cart panel and is handed to other screens.
     */
    List<ProductInfo.ChildrenBean.ProductListBean> selectedProducts = new ArrayList<>();
    ProductCollectAdapter collectAdapter;
    /**
     * Favourites list. Its items are matched to tree items by id, so a selection change is
     * mirrored between the two by searching on id.
     */
    List<ProductInfo.ChildrenBean.ProductListBean> collectedProducts = new ArrayList<>();

    /**
     * Walks category → subcategory → product and collects every flagged product, summing
     * product_price parsed as float. For example, two selected items priced "12.5" and "30" give a
     * count of 2 and the text "￥42.5". With nothing selected, both the badge and the cart panel
     * are hidden, so removing the last item also closes an open cart.
     */
    private void refreshSelection() {
        selectedProducts.clear();
        float money = 0;
        for (int i = 0; i < productInfos.size(); i++) {
            // The "-1" favourites entry is skipped; its children are never set in this class, and
            // its products are tracked in collectedProducts instead.
            if (!productInfos.get(i).getId().equals("-1")) {
                for (int j = 0; j < productInfos.get(i).getChildren().size(); j++) {
                    for (int k = 0; k < productInfos.get(i).getChildren().get(j).getProduct_list().size(); k++) {
                        ProductInfo.ChildrenBean.ProductListBean item = productInfos.get(i).getChildren().get(j).getProduct_list().get(k);
                        if (item.isSelect()) {
                            // A price that is not numeric throws NumberFormatException here and
                            // aborts the refresh.
                            money += Float.valueOf(item.getProduct_price());
                            selectedProducts.add(item);
                        }
                    }
                }
            }
        }
        selectedAdapter.notifyDataSetChanged();
        if (selectedProducts.size() > 0) {
            layUnreadMsg.setVisibility(View.VISIBLE);
            tvUnReadCount.setText("" + selectedProducts.size());
        } else {
            layUnreadMsg.setVisibility(View.GONE);
            laySelected.setVisibility(View.GONE);
        }
        // The float is concatenated as is, so an empty selection shows "￥0.0".
        tvTotalPrice.setText("￥" + money);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("检验开单");
        // The title bar's right view opens the search screen with the current selection, so that
        // screen can start from what is already ticked.
        publicToolbar.getRightView().setOnClickListener(view -> {
            Intent i = new Intent(InspectionBillingActivity.this, SearchProductActivity.class);
            i.putExtra("selectProductList", (Serializable) selectedProducts);
            com.jess.arms.utils.ArmsUtils.startActivity(i);
        });

        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvParent, new LinearLayoutManager(this));
        parentAdapter = new ProductListParentAdapter(productInfos);
        rcvParent.setAdapter(parentAdapter);
        // Category tap: only one category stays highlighted. The "-1" entry swaps in the
        // favourites list; any other rebuilds childBeans and the tabs for that category. For
        // example, a category with 3 subcategories gets 3 tabs, the first one highlighted, and the
        // tab strip shown; with 0 or 1 subcategories the strip is hidden.
        parentAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (int i = 0; i < productInfos.size(); i++) {
                productInfos.get(i).setSelect(false);
            }
            productInfos.get(position).setSelect(true);
            parentAdapter.notifyDataSetChanged();

            if (productInfos.get(position).getId().equals("-1")) {
                //常用项目收藏
                rcvCollect.setVisibility(View.VISIBLE);
                rcvChild.setVisibility(View.GONE);
                rcvChildHeader.setVisibility(View.GONE);
            } else {
                rcvCollect.setVisibility(View.GONE);
                rcvChild.setVisibility(View.VISIBLE);

                if (productInfos.get(position).getChildren().size() <= 1) {
                    rcvChildHeader.setVisibility(View.GONE);
                } else {
                    rcvChildHeader.setVisibility(View.VISIBLE);
                }

                // Clearing and refilling, rather than assigning a new list, keeps the list object
                // the adapters were built with.
                childBeans.clear();
                childBeans.addAll(productInfos.get(position).getChildren());

                headers.clear();
                for (int i = 0; i < childBeans.size(); i++) {
                    ProductHeader productHeader = new ProductHeader();
                    productHeader.setTitle(childBeans.get(i).getProduct_cate_name());
                    if (i == 0) {
                        productHeader.setSelect(true);
                    }
                    headers.add(productHeader);
                }
                childAdapter.notifyDataSetChanged();
                childHeaderAdapter.notifyDataSetChanged();
            }
        });

        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvChild, new LinearLayoutManager(this));
        childAdapter = new ProductListChildAdapter(childBeans);
        rcvChild.setAdapter(childAdapter);

        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvChildHeader, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        childHeaderAdapter = new ProductListChildHeaderAdapter(headers);
        rcvChildHeader.setAdapter(childHeaderAdapter);

        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvSelected, new LinearLayoutManager(this));
        selectedAdapter = new ProductSelectedAdapter(selectedProducts);
        rcvSelected.setAdapter(selectedAdapter);
        // Tapping a cart item swaps the cart list for the detail pane and shows the name at once;
        // the rest of the detail arrives later through showProductDetail.
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductInfo.ChildrenBean.ProductListBean item = selectedProducts.get(position);
            tvGoodsTitle.setText(item.getProduct_name());
            rcvSelected.setVisibility(View.GONE);
            layGoodsDetail.setVisibility(View.VISIBLE);
            mPresenter.loadProductDetail(item.getId());
        });
        // Delete icon in the cart: clears the flag on the tree item and on the favourites item
        // with that id, then recomputes. The id is read before refreshSelection because that call
        // clears selectedProducts and the position would no longer point at the same item.
        selectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.ivDel) {
                String id = selectedProducts.get(position).getId();
                // The label lets the first match end all three loops; only the first tree item
                // with the id is cleared.
                outer:
                for (int i = 0; i < productInfos.size(); i++) {
                    if (!productInfos.get(i).getId().equals("-1")) {
                        for (int j = 0; j < productInfos.get(i).getChildren().size(); j++) {
                            for (int k = 0; k < productInfos.get(i).getChildren().get(j).getProduct_list().size(); k++) {
                                ProductInfo.ChildrenBean.ProductListBean item = productInfos.get(i).getChildren().get(j).getProduct_list().get(k);
                                if (id.equals(item.getId())) {
                                    item.setSelect(false);
                                    childAdapter.notifyDataSetChanged();
                                    break outer;
                                }
                            }
                        }
                    }
                }

                for (int i = 0; i < collectedProducts.size(); i++) {
                    ProductInfo.ChildrenBean.ProductListBean item = collectedProducts.get(i);
                    if (id.equals(item.getId())) {
                        item.setSelect(false);
                        collectAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                refreshSelection();
            }
        });

        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvCollect, new LinearLayoutManager(this));
        collectAdapter = new ProductCollectAdapter(collectedProducts);
        rcvCollect.setAdapter(collectAdapter);
        // Favourites tap toggles the item's flag, then copies the new value onto the first tree
        // item with the same id. Because refreshSelection reads only the tree, a favourites item
        // with no match in the tree does not enter selectedProducts or the total.
        collectAdapter.setOnItemClickListener((adapter, view, position) -> {

            ProductInfo.ChildrenBean.ProductListBean item = collectedProducts.get(position);
            item.setSelect(!item.isSelect());
            collectAdapter.notifyDataSetChanged();

            String targetId = collectedProducts.get(position).getId();
            for (int i = 0; i < productInfos.size(); i++) {
                if (!productInfos.get(i).getId().equals("-1")) {
                    for (int j = 0; j < productInfos.get(i).getChildren().size(); j++) {
                        for (int k = 0; k < productInfos.get(i).getChildren().get(j).getProduct_list().size(); k++) {
                            ProductInfo.ChildrenBean.ProductListBean categoryItem = productInfos.get(i).getChildren().get(j).getProduct_list().get(k);

                            if (targetId.equals(categoryItem.getId())) {
                                categoryItem.setSelect(collectedProducts.get(position).isSelect());
                                refreshSelection();
                                // Returning here, after the refresh, skips the rest of the search
                                // and the trailing refresh below.
                                return;
                            }
                        }
                    }
                }
            }

            refreshSelection();
        });
        // Tapping the star passes the item id and the flag "1" to the presenter.
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.ivCollect) {
                String id = collectedProducts.get(position).getId();
                mPresenter.toggleCollect(id, "1");
            }
        });

        // Loading is started last, after every adapter exists, since refreshComplete notifies all
        // of them.
        mPresenter.loadProductInfos();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_inspection_billing;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // The presenter is built by hand with an empty BaseModel rather than injected.
        mPresenter = new InspectionBillingPresenter(new BaseModel(null), this, appComponent);
    }

    /**
     * Opening the cart always starts on the list view, not on a detail left open earlier. vEmpty
     * steps back one level, the same way onBackPressed does. Next step passes the ids, in the same
     * order as selectedProducts, along with the items themselves; with an empty selection it only
     * shows a toast asking the user to choose a product first.
     */
    @OnClick({R.id.layShopCart, R.id.tvNextStep, R.id.vEmpty, R.id.ivGoodsDetailBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layShopCart:
                if (laySelected.getVisibility() == View.VISIBLE) {
                    laySelected.setVisibility(View.GONE);
                } else {
                    rcvSelected.setVisibility(View.VISIBLE);
                    layGoodsDetail.setVisibility(View.GONE);
                    laySelected.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvNextStep:
                if (selectedProducts.size() > 0) {
                    String[] ids = new String[selectedProducts.size()];
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        ids[i] = selectedProducts.get(i).getId();
                    }
                    Intent i = new Intent(InspectionBillingActivity.this, InputBarCodeActivity.class);
                    i.putExtra("ids", ids);
                    i.putExtra("productList", (Serializable) selectedProducts);
                    com.jess.arms.utils.ArmsUtils.startActivity(i);
                } else {
                    ToastUtils.showShort("请先选择产品");
                }
                break;
            case R.id.vEmpty:
                if (layGoodsDetail.getVisibility() == View.VISIBLE) {
                    layGoodsDetail.setVisibility(View.GONE);
                    rcvSelected.setVisibility(View.VISIBLE);
                } else {
                    laySelected.setVisibility(View.GONE);
                }
                break;
            case R.id.ivGoodsDetailBack:
                layGoodsDetail.setVisibility(View.GONE);
                rcvSelected.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void refreshComplete() {
        // With no categories, nothing is selected, no favourites entry is added and no tab
        // listener is installed.
        if (productInfos.size() == 0) {
            return;
        }

        // The first real category is shown before the favourites entry is inserted. After the
        // insert it sits at index 1 and stays highlighted, while the favourites entry at index 0
        // is not.
        productInfos.get(0).setSelect(true);
        childBeans.clear();
        childBeans.addAll(productInfos.get(0).getChildren());
        headers.clear();
        for (int i = 0; i < childBeans.size(); i++) {
            ProductHeader productHeader = new ProductHeader();
            productHeader.setTitle(childBeans.get(i).getProduct_cate_name());
            if (i == 0) {
                productHeader.setSelect(true);
            }
            headers.add(productHeader);
        }
        parentAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
        childHeaderAdapter.notifyDataSetChanged();

        // Tab tap: the tabs are single-select, and the subcategory list scrolls to the same index.
        // For example, tapping the third tab scrolls rcvChild to position 2. Installing the
        // listener here replaces any earlier one.
        childHeaderAdapter.setOnItemClickListener((adapter, v, position) -> {
            for (int i = 0; i < headers.size(); i++) {
                headers.get(i).setSelect(false);
            }
            headers.get(position).setSelect(true);
            childHeaderAdapter.notifyDataSetChanged();

            rcvChild.getLayoutManager().scrollToPosition(position);
        });


        // Synthetic favourites entry carrying only an id and a name. The "-1" id is what the click
        // handlers and the tree walks test for.
        ProductInfo commonUseProductInfo = new ProductInfo();
        commonUseProductInfo.setId("-1");
        commonUseProductInfo.setProduct_cate_name("常用项目收藏");
        productInfos.add(0, commonUseProductInfo);

        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The dialog is created once on first use, cannot be dismissed by the user, and dims the
        // screen only lightly.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String s) {
        // A null message throws instead of showing an empty snackbar.
        Preconditions.checkNotNull(s);
        com.jess.arms.utils.ArmsUtils.snackbarText(s);
    }

    @Override
    public void launchActivity(Intent i) {
        Preconditions.checkNotNull(i);
        com.jess.arms.utils.ArmsUtils.startActivity(i);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public ProductListChildAdapter getProductListChildAdapter() {
        return childAdapter;
    }

    @Override
    public ProductListParentAdapter getProductListParentAdapter() {
        return parentAdapter;
    }

    @Override
    public List<ProductInfo> getProducts() {
        return productInfos;
    }

    @Override
    public void showProductDetail(ProductDetail productDetail) {
        // Overwrites the title already set on tap with the name from the loaded detail.
        tvGoodsTitle.setText(productDetail.getProduct_name());
        tvLCYY.setText(productDetail.getClinical_significance());
        tvReportDescTime.setText(productDetail.getReport_time());
        tvCheckWay.setText(productDetail.getTest_method());
    }

    @Override
    public ProductCollectAdapter getProductCollectAdapter() {
        return collectAdapter;
    }

    @Override
    public List<ProductInfo.ChildrenBean.ProductListBean> getProductListBeans() {
        return collectedProducts;
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: the detail pane first, then the cart panel, and only
        // after that the screen itself.
        if (laySelected.getVisibility() == View.VISIBLE) {
            if (layGoodsDetail.getVisibility() == View.VISIBLE) {
                layGoodsDetail.setVisibility(View.GONE);
                rcvSelected.setVisibility(View.VISIBLE);
            } else {
                laySelected.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread for events posted with the "app/mainPage" tag. For 10000 the payload
     * must be an Object[] holding a String id and a boolean; any other shape throws
     * ClassCastException.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder extra) {
        switch (extra.code) {
            case 10000: {
                Object[] payload = (Object[]) extra.payload;
                String itemId = (String) payload[0];
                boolean isSelected = (boolean) payload[1];

                // Updates only the favourites copy. The recompute that follows reads the tree, so
                // the total reflects whatever flags the tree items already hold.
                for (int i = 0; i < collectedProducts.size(); i++) {
                    ProductInfo.ChildrenBean.ProductListBean item = collectedProducts.get(i);
                    if (item.getId().equals(itemId)) {
                        item.setSelect(isSelected);
                        collectAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                refreshSelection();
            }
            break;
            // For 10001 and 10009 the payload must be a String[] holding an id and a status
            // string, which go unchanged to the presenter.
            case 10001: {
                String[] args = (String[]) extra.payload;
                String id = args[0];
                String isCollect = args[1];
                mPresenter.toggleCollect(id, isCollect);
            }
            break;
            case 10009: {
                String[] args = (String[]) extra.payload;
                String id = args[0];
                String isCollect = args[1];
                mPresenter.updateCollectStatus(id, isCollect);
            }
            break;
        }
    }
}
