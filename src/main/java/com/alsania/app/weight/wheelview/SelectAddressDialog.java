/*
 * Shows a bottom-anchored dialog with province, city and district wheels and hands the chosen
 * names to a SelectAddressInterface on confirm. Without a supplied province array, it parses the
 * bundled province_data.xml with SAX and flattens the result into a province name array plus two
 * maps: province name to city names, and city name to district names. Wheel contents then cascade
 * through updateCities and updateDistricts. With a supplied array, only the province wheel is
 * filled and the cascade stops after recording the province name. Confirmed wheel positions are
 * remembered and restored the next time the dialog opens.
 */
package com.alsania.app.weight.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsania.app.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SelectAddressDialog implements View.OnClickListener, OnWheelChangedListener {
	public static final int STYLE_TWO = 3;
	/**
	 * The current names follow the wheels as they move, while the position fields hold the last
	 * confirmed positions that showDialog restores.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName;
	protected int mCurrentProviceNamePosition;
	protected int mCurrentCityNamePosition;
	protected int mCurrentDistrictNamePosition;

	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * This map is keyed by city name alone, so cities with the same name in different provinces
	 * share one entry, and the one parsed later overwrites the earlier one.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected String[] mProvinceDatas;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView tv_cancel, tv_confirm;
	private int type = 3;
	private SelectAddressInterface selectAdd;
	private Dialog overdialog;
	private Activity context;
	/**
	 * This is true when province names were passed in; updateCities and updateDistricts then leave
	 * the city and district wheels untouched.
	 */
	private boolean isMyDatas;

	public SelectAddressDialog(Activity context, SelectAddressInterface selectAdd, String[] infos) {
		this.selectAdd = selectAdd;
		this.type = 3;
		this.context = context;
		View v = View.inflate(context, R.layout.dialog_select_address, null);
		mViewProvince = (WheelView) v.findViewById(R.id.id_province);
		mViewCity = (WheelView) v.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) v.findViewById(R.id.id_area);
		tv_cancel = (TextView) v.findViewById(R.id.tv_dialog_address_cancel);
		tv_confirm = (TextView) v.findViewById(R.id.tv_dialog_address_confirm);
		overdialog = new Dialog(context, R.style.BottomDialog);
		overdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		overdialog.setContentView(v);
		overdialog.setCanceledOnTouchOutside(true);
		setUpListener();
		// Without given provinces the data is loaded from the bundled XML asset
		if (infos == null) {
			setUpData();
			isMyDatas = false;
		} else {
			isMyDatas = true;
			mProvinceDatas = infos;
			// Reading infos[0] requires the supplied array to hold at least one name.
			mCurrentProviceName = infos[0];
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, infos));
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);

		}
	}

	/**
	 * Restores the positions saved by the last confirm; before any confirm they are all 0.
	 */
	public void showDialog() {
		if (overdialog!=null){
			if (mViewProvince!=null){
				mViewProvince.setCurrentItem(mCurrentProviceNamePosition);
			}
			if (mViewCity!=null){
				mViewCity.setCurrentItem(mCurrentCityNamePosition);
			}
			if (mViewDistrict!=null){
				mViewDistrict.setCurrentItem(mCurrentDistrictNamePosition);
			}
			overdialog.show();
			Window dialogWindow = overdialog.getWindow();
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
		}
	}

	private void setUpData() {
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
	}

	/**
	 * Starts the current names at the first province, its first city and that city's first
	 * district, stepping down only while each list is non-empty. It then flattens every province,
	 * city and district into the name array and the two maps.
	 */
	protected void initProvinceDatas() {
		AssetManager asset = context.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> province = handler.getDataList();
			if ((province != null) && (!province.isEmpty())) {
				mCurrentProviceName = ((ProvinceModel) province.get(0)).getName();
				List<CityModel> cities = ((ProvinceModel) province.get(0)).getCityList();
				if ((cities != null) && (!cities.isEmpty())) {
					mCurrentCityName = ((CityModel) cities.get(0)).getName();
					List<DistrictModel> districts = ((CityModel) cities.get(0)).getDistrictList();
					if ((districts != null) && (!districts.isEmpty())) {
						mCurrentDistrictName = ((DistrictModel) districts.get(0)).getName();
					}
				}
			}
			mProvinceDatas = new String[province.size()];
			for (int i = 0; i < province.size(); i++) {
				mProvinceDatas[i] = ((ProvinceModel) province.get(i)).getName();
				List<CityModel> cities = ((ProvinceModel) province.get(i)).getCityList();
				String[] cityNames = new String[cities.size()];
				for (int j = 0; j < cities.size(); j++) {
					cityNames[j] = ((CityModel) cities.get(j)).getName();
					List<DistrictModel> districts = ((CityModel) ((ProvinceModel) province.get(i)).getCityList().get(j)).getDistrictList();
					String[] distrinctNameArray = new String[districts.size()];
					for (int k = 0; k < districts.size(); k++) {
						distrinctNameArray[k] = ((DistrictModel) districts.get(k)).getName();
					}
					// Each city's district names are stored under the city's name, for lookup by
					// updateDistricts and onChanged.
					mDistrictDatasMap.put(((CityModel) cities.get(j)).getName(), distrinctNameArray);
				}
				mCitisDatasMap.put(((ProvinceModel) province.get(i)).getName(), cityNames);
			}
		} catch (Throwable localThrowable) {
			try {
				localThrowable.printStackTrace();
			} catch (Throwable localThrowable1) {
				throw localThrowable1;
			}
		}
	}

	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		tv_confirm.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == tv_confirm) {
			// The names sent are the ones onChanged and the update methods keep in sync with the
			// wheels.
			selectAdd.setAreaString(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName);
			// Only a confirm promotes the pending positions to the saved ones, so reopening after
			// a cancel shows the last confirmed selection.
			mCurrentProviceNamePosition = tmp1;
			mCurrentCityNamePosition = tmp2;
			mCurrentDistrictNamePosition = tmp3;
			overdialog.cancel();
		}
		if (v == tv_cancel) {
			overdialog.cancel();
		}
	}

	/**
	 * A city change looks up the new city name in the current province's city array and then
	 * refreshes the districts. A district change only looks up the district name under the current
	 * city.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			tmp2 = mViewCity.getCurrentItem();
			mCurrentCityName = ((String[]) mCitisDatasMap.get(mCurrentProviceName))[tmp2];
			updateDistricts();
		}
		if (wheel == mViewDistrict) {
			tmp3 = mViewDistrict.getCurrentItem();
			mCurrentDistrictName = ((String[]) mDistrictDatasMap.get(mCurrentCityName))[tmp3];
		}
	}
	// Wheel positions of the current, not yet confirmed selection
	private int tmp1;
	private int tmp2;
	private int tmp3;
	private void updateDistricts() {

		// When it is called from updateCities, the city wheel has just been reset to 0, so this
		// picks the province's first city.
		tmp2 = mViewCity.getCurrentItem();
		mCurrentCityName = ((String[]) mCitisDatasMap.get(mCurrentProviceName))[tmp2];

		String[] districts = (String[]) mDistrictDatasMap.get(mCurrentCityName);
		// Until the district wheel moves, the selection defaults to the city's first district.
		mCurrentDistrictName = ((String[]) mDistrictDatasMap.get(mCurrentCityName))[0];
		// In supplied-data mode, the district wheel is not rebuilt.
		if (!isMyDatas) {
			if (districts == null) {
				districts = new String[] { "" };
			}
			mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, districts));
			mViewDistrict.setCurrentItem(0);
		}
	}

	/**
	 * Records the province at the wheel's position, then, in asset mode, refills the city wheel
	 * and cascades to the districts.
	 */
	private void updateCities() {
		tmp1 = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[tmp1];
		// Supplied data has no city map, so the work stops once the province name is recorded.
		if (isMyDatas) {
			return;
		}
		mCurrentCityName = ((String[]) mCitisDatasMap.get(mCurrentProviceName))[0];
		if (!isMyDatas) {
			String[] cities = (String[]) mCitisDatasMap.get(mCurrentProviceName);
			if (cities == null) {
				cities = new String[] { "" };
			}
			mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
			// The city wheel is reset before updateDistricts reads its position.
			mViewCity.setCurrentItem(0);
		}
		updateDistricts();
	}
}
