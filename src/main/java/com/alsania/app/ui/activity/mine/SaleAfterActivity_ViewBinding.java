/*
 * Connects SaleAfterActivity's annotated fields and its onClick method to views in the layout. The
 * constructor looks up each required view by id, casts it and stores it in the activity. For the
 * type row and the submit button, it also keeps the view and routes clicks to onClick through a
 * debouncing listener. unbind may run only once: it nulls the fields, detaches both listeners and
 * then lets the base class clear its own bindings.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class SaleAfterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {//申请售后界面的View绑定
  private SaleAfterActivity target;//声明目标View

  private View view7f080158;//退换货类型选择,点击弹出售后类型选项

  private View view7f08006b;//申请售后提交按钮

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public SaleAfterActivity_ViewBinding(SaleAfterActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  public SaleAfterActivity_ViewBinding(SaleAfterActivity target, View source) {
    super(target,source);

    this.target = target;//声明目标View

    View view;//声明一个View类型的变量view
    // A missing id or a view of the wrong class throws an error, and the quoted field name appears
    // in its message.
    target.rv_goods = Utils.findRequiredViewAsType(source,
            R.id.rv_goods,
            "field 'rv_goods'",
            RecyclerView.class);

    target.tv_freight = Utils.findRequiredViewAsType(source,
            R.id.tv_freight,
            "field 'tv_freight'",
            TextView.class);

    target.tv_number_total = Utils.findRequiredViewAsType(source,
            R.id.tv_number_total,
            "field 'tv_number_total'",
            TextView.class);

    target.tv_money = Utils.findRequiredViewAsType(source,
            R.id.tv_money,
            "field 'tv_money'",
            TextView.class);
    // Fetched as a plain View first, so the same object can be cast into the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layout_type' and method 'onClick'");
    target.layout_type = Utils.castView(view,
            R.id.layout_type,
            "field 'layout_type'",
            LinearLayout.class);
    view7f080158 = view;
    // The debouncing listener stops a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tv_type = Utils.findRequiredViewAsType(source,
            R.id.tv_type,
            "field 'tv_type'",
            TextView.class);

    target.et_content = Utils.findRequiredViewAsType(source,
            R.id.et_content,
            "field 'et_content'",
            EditText.class);

    target.recyclerView = Utils.findRequiredViewAsType(source,
            R.id.rv,
            "field 'recyclerView'",
            RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view,
            R.id.btn_submit,
            "field 'btn_submit'",
            Button.class);
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaleAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");//声明的目标 判空
    // Clearing target here makes a second call to unbind fail at the check above.
    this.target = null;

    target.rv_goods = null;
    target.tv_freight = null;
    target.tv_number_total = null;
    target.tv_money = null;
    target.layout_type = null;
    target.tv_type = null;
    target.et_content = null;
    target.recyclerView = null;
    target.btn_submit = null;

    //移除点击监听并释放引用
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
