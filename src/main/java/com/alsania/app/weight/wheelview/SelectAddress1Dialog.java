/*
 * Shows a bottom-anchored dialog with three linked wheels: one picks a province from a list of
 * ProvinceBean objects, one picks a city in that province, and one picks an area in that city.
 * When the user confirms, it reports the three chosen names through SelectAddressInterface. The
 * constructor fills the province wheel and then calls updateCities, which rebuilds the city wheel
 * and then calls updateDistricts to rebuild the area wheel. A change on the province or city wheel
 * reruns the matching step, so the name arrays stay in step with what each wheel shows.
 */
package com.alsania.app.weight.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsania.app.R;
import com.alsania.app.bean.ProvinceBean;
import com.alsania.app.bean.ProvinceCityAreaBean;
import com.alsania.app.bean.ProvinceCityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddress1Dialog implements View.OnClickListener,OnWheelChangedListener {
	private WheelView wv1;
	private WheelView wv2;
	private WheelView wv3;
	/**
	 * These name arrays back the three wheels, and onClick indexes them by the wheels' current
	 * positions.
	 */
	protected String[] mProvinceDatas;
	protected String[] mCities;
	protected String[] mAreas;
	private Dialog overdialog;
	private TextView tv_cancel, tv_confirm;
	private SelectAddressInterface selectAdd;
	private Activity context;
	/**
	 * The constructor copies the entries into this list of its own, so adding or removing items in
	 * the caller's list afterwards does not change the wheels' data.
	 */
	private List<ProvinceBean> provinceBeans=new ArrayList<>();
	public SelectAddress1Dialog(Activity context, SelectAddressInterface selectAdd, List<ProvinceBean> provinceBeans) {
		this.selectAdd = selectAdd;
		this.context = context;
		this.provinceBeans.clear();
		this.provinceBeans.addAll(provinceBeans);
		View v = View.inflate(context, R.layout.dialog_select_address, null);
		wv1 = (WheelView) v.findViewById(R.id.id_province);
		wv2 = (WheelView) v.findViewById(R.id.id_city);
		wv3 = (WheelView) v.findViewById(R.id.id_area);
		tv_cancel = (TextView) v.findViewById(R.id.tv_dialog_address_cancel);
		tv_confirm = (TextView) v.findViewById(R.id.tv_dialog_address_confirm);
		overdialog = new Dialog(context, R.style.BottomDialog);
		overdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		overdialog.setContentView(v);
		overdialog.setCanceledOnTouchOutside(true);
		setUpListener();
		mProvinceDatas = new String[provinceBeans.size()];
		for (int i=0;i<provinceBeans.size();i++){
			// A null or empty province name becomes "", so every province still keeps its slot and
			// positions line up with provinceBeans.
			mProvinceDatas[i]= TextUtils.isEmpty(provinceBeans.get(i).getName())?"":provinceBeans.get(i).getName();
		}
		wv1.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
		wv1.setVisibleItems(7);
		wv2.setVisibleItems(7);
		wv3.setVisibleItems(7);
		// Builds the city and area wheels for the province wheel's starting position.
		updateCities();
	}

	/**
	 * Every opening resets all three wheels to their first entry, so a previous selection is not
	 * kept between showings.
	 */
	public void showDialog() {
		if (this.overdialog != null) {
			if (this.wv1!=null){
				this.wv1.setCurrentItem(0);
			}
			if (this.wv2!=null){
				this.wv2.setCurrentItem(0);
			}
			if (this.wv3!=null){
				this.wv3.setCurrentItem(0);
			}
			this.overdialog.show();
			Window dialogWindow = this.overdialog.getWindow();
			// The window is stretched to full width and anchored to the bottom after show().
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = -2;
			dialogWindow.setGravity(80);
			dialogWindow.setAttributes(lp);
		}
	}

	private void setUpListener() {
		this.wv1.addChangingListener(this);
		this.wv2.addChangingListener(this);
		this.wv3.addChangingListener(this);
		this.tv_confirm.setOnClickListener(this);
		this.tv_cancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == this.tv_confirm) {
			// The names are read at each wheel's current position from the arrays that
			// updateCities and updateDistricts built for exactly those wheel contents.
			this.selectAdd.setAreaString(this.mProvinceDatas[this.wv1.getCurrentItem()], this.mCities[this.wv2.getCurrentItem()], this.mAreas[this.wv3.getCurrentItem()]);
			this.overdialog.cancel();
		}
		if (v == this.tv_cancel) {
			this.overdialog.cancel();
		}
	}

	/**
	 * Only the province and city wheels cascade; a change on the area wheel needs no work, because
	 * onClick reads its position directly.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == this.wv1) {
			updateCities();
		}
		if (wheel == this.wv2) {
			updateDistricts();
		}
	}

	private void updateDistricts() {
		List<ProvinceCityAreaBean> list=new ArrayList<>();
		// Each check guards the next dereference. A city position past the province's city list,
		// for example position 4 with 3 cities, yields no areas instead of throwing.
		if (provinceBeans.get(wv1.getCurrentItem())!=null
				&&provinceBeans.get(wv1.getCurrentItem()).getCity()!=null
				&&wv2.getCurrentItem()<provinceBeans.get(wv1.getCurrentItem()).getCity().size()
				&&provinceBeans.get(wv1.getCurrentItem()).getCity().get(wv2.getCurrentItem())!=null
				&&provinceBeans.get(wv1.getCurrentItem()).getCity().get(wv2.getCurrentItem()).getArea()!=null){
			list.addAll(provinceBeans.get(wv1.getCurrentItem()).getCity().get(wv2.getCurrentItem()).getArea());
		}
		// Keep at least one (empty) entry so the wheel is never empty
		if (list.size()==0){
			ProvinceCityAreaBean value=new ProvinceCityAreaBean();
			value.setName("");
			list.add(value);
		}
		// Null entries, as well as null or empty names, map to "".
		mAreas = new String[list.size()];
		for (int i=0;i<list.size();i++){
			if (list.get(i)!=null) {
				mAreas[i] = TextUtils.isEmpty(list.get(i).getName()) ? "" : list.get(i).getName();
			}else {
				mAreas[i] ="";
			}
		}
		String[] ads = mAreas;

		this.wv3.setViewAdapter(new ArrayWheelAdapter<String>(this.context, ads));
		// The area wheel restarts at its first entry whenever the city changes.
		this.wv3.setCurrentItem(0);
	}

	private void updateCities() {
		List<ProvinceCityBean> list=new ArrayList<>();
		if (provinceBeans.get(wv1.getCurrentItem())!=null && provinceBeans.get(wv1.getCurrentItem()).getCity()!=null){
			list.addAll(provinceBeans.get(wv1.getCurrentItem()).getCity());
		}
		// A province without cities gets a single "" city, and that in turn leads to a single ""
		// area.
		if (list.size()==0){
			ProvinceCityBean value=new ProvinceCityBean();
			value.setName("");
			list.add(value);
		}
		mCities = new String[list.size()];
		for (int i=0;i<list.size();i++){
			if (list.get(i)!=null) {
				mCities[i] = TextUtils.isEmpty(list.get(i).getName()) ? "" : list.get(i).getName();
			}else {
				mCities[i] ="";
			}
		}
		String[] citys = mCities;
		this.wv2.setViewAdapter(new ArrayWheelAdapter<String>(this.context, citys));
		// The reset must come before updateDistricts, which reads wv2's current position to choose
		// the city whose areas it lists.
		this.wv2.setCurrentItem(0);
		updateDistricts();
	}
}
