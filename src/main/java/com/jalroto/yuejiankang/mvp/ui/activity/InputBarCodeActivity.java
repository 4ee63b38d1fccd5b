/*
 * Lets the user set how many of each sample tube to take for the chosen products, then hands the
 * products and tubes on to the info-entry screen. initData reads the "ids" and "productList"
 * extras, joins the ids, binds the tubes list to an InputBarAdapter and asks the presenter to load
 * tube info. getTubeInfos and getInputBarAdapter expose that shared list and adapter through the
 * InputBarView contract. Minus and plus buttons in each row change a tube's count in place. The
 * next button forwards the ids, products and current tubes to InputInfoActivity.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.InputBarView;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;
import com.jalroto.yuejiankang.mvp.presenter.InputBarCodePresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.InputBarAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputBarCodeActivity extends com.jess.arms.base.BaseActivity<InputBarCodePresenter> implements InputBarView {

  @BindView(R.id.public_toolbar)
  TitleBar publicToolbar;

  @BindView(R.id.rcvList)
  RecyclerView rcvList;

  @BindView(R.id.btnNext)
  Button btnNext;

  InputBarAdapter adapter;

  private LoadingDialog loadingDialog;

  /**
   * Product ids from the launching intent; initData finishes the screen if they are missing or
   * empty.
   */
  String[] ids;

  List<ProductInfo.ChildrenBean.ProductListBean> productList;

  /**
   * The one list shared by the adapter, getTubeInfos and the next button, so whatever is put in it
   * is what gets shown and what gets passed on.
   */
  List<TubeInfo> tubes = new ArrayList<>();

  @Override
  public InputBarAdapter getInputBarAdapter() {
    return adapter;
  }

  @Override
  public List<TubeInfo> getTubeInfos() {
    return tubes;
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_input_bar_code;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle("录入条码");

    ids = getIntent().getStringArrayExtra("ids");
    // Finishing and returning here skips the presenter call, so no query is made with an empty id
    // string.
    if (ids == null || ids.length <= 0) {
      finish();
      return;
    }
    productList = (List<ProductInfo.ChildrenBean.ProductListBean>)getIntent().getSerializableExtra("productList");

    // comma-separated product ids for the tube query
    StringBuffer stringBuffer = new StringBuffer();
    // For ids {"3","7","9"} the loop produces "3,7,9", with no comma after the last id.
    for (int i = 0; i < ids.length; i++) {
      stringBuffer.append(ids[i]);
      if (i != ids.length - 1) {
        stringBuffer.append(",");
      }
    }
    String strIds = stringBuffer.toString();

    com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvList, new LinearLayoutManager(this));
    adapter = new InputBarAdapter(tubes);
    rcvList.setAdapter(adapter);

    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      TubeInfo item = tubes.get(position);
      switch (view.getId()) {
        case R.id.ivMinus:
          // The count is floored at 1: a row at 1 drops to 0 and is set back to 1, so a tube can't
          // reach zero from this button.
          item.setCount(item.getCount() - 1);
          if (item.getCount() < 1) {
            item.setCount(1);
          }
          adapter.notifyDataSetChanged();
          break;

        case R.id.ivPlus:
          item.setCount(item.getCount() + 1);
          adapter.notifyDataSetChanged();
          break;

        default:
          break;
      }
    });

    // Called only after the adapter is attached to the list and its row listener is set.
    mPresenter.loadTubeInfo(strIds);
  }

  @OnClick({R.id.btnNext})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnNext:
        Intent intent = new Intent(this, InputInfoActivity.class);
        intent.putExtra("ids", ids);
        // The lists are put as Serializable extras, and the tube counts passed are the ones edited
        // in the rows at the moment of the click.
        intent.putExtra("productList", (Serializable)productList);
        intent.putExtra("tubeList", (Serializable)tubes);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
        break;

      default:
    }
  }

  @Override
  public void showLoading() {
    // The dialog is made once and reused; the user can't cancel it, and it dims the screen only
    // slightly (0.1).
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.getWindow().setDimAmount(0.1f);
    }
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    // The null check lets hideLoading run even if showLoading never did.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showMessage(String message) {
    Preconditions.checkNotNull(message);
    com.jess.arms.utils.ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(Intent intent) {
    Preconditions.checkNotNull(intent);
    com.jess.arms.utils.ArmsUtils.startActivity(intent);
  }

  @Override
  public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
    // mPresenter holds the presenter that loadTubeInfo is called on in initData.
    mPresenter = new InputBarCodePresenter(new BaseModel(null), this, appComponent);
  }

  @Override
  public void killMyself() {
    finish();
  }
}
