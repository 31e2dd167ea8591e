/*
 * Builds a settings screen in code as a RelativeLayout of stacked rows, fills its switches and
 * bars from the "config" preferences, and writes values back as the user changes them. After most
 * changes it starts DockService with an int extra "flag" chosen per setting. The host BaseActivity
 * has this view registered as its callback, so activity results and saved state reach an image
 * selector and cropper that produce a panel background file. Views are built in initView and the
 * helpers in onCreate, and initListener uses both, so both must run before it; initValue then
 * loads stored values into the views.
 */
package com.telsabex.dock.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsabex.dock.DockService;
import com.telsabex.dock.R;
import com.telsabex.dock.SupportDeveloperDialog;
import com.telsabex.lib.app.BaseActivity;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.FileUtils;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.SystemTool;
import com.telsabex.lib.view.ColorPickerSeekBar;
import com.telsabex.lib.view.CustomRelativeLayout;
import com.telsabex.lib.widget.SwitchButton;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;

import java.io.File;

/**
 * Implements the activity callback so the hosting activity hands its key events, activity results
 * and instance state to this view; registration happens in onCreate.
 */
public class SettingsView extends CustomRelativeLayout implements BaseActivity.ActivityCallback {
	/**
	 * Host activity cast from the context in onCreate; used to register this callback and to
	 * finish on a key press.
	 */
	private BaseActivity act;
	/**
	 * View IDs used as anchors for the BELOW and RIGHT_OF rules that stack the rows under one
	 * another.
	 */
	private static final int ID_TITLE =  0xFFFF; //header
	private static final int ID_AUTO_START = 0xFAFA; //enable auto start
	private static final int ID_ANIM =  0xAABBC; //是否使用弹性动画
	private static final int ID_HELP = 0xFBACFA;  //help item
	private TextView title,autoStart,anim,dockBg,defaultBg,panelAlpha,bgColor,bgAlpha,help,support,about;
	private ColorPickerSeekBar colorPicker;	
	private ImageView dockPreview;
	private View bgPreview;
	private SeekBar sbPanelAlpha,sbBgAlpha;
	private SwitchButton swAutoStart,swAnim;
	/**
	 * Picks an image file; its success callback passes the file straight to imgCropper.
	 */
	private ImageFileSelector imgSelector;
	/**
	 * Crops the picked image; on success its output is copied to "panel_bg" in the app files
	 * directory.
	 */
	private ImageCropper imgCropper;
	public SettingsView(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Context context) {
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		act = (BaseActivity)context;
		act.setCallback(this);
		//init image selector
		imgSelector = new ImageFileSelector(getContext());
		// Both helpers are created here, before initListener sets their callbacks; the cropper is
		// given the activity itself.
		imgCropper = new ImageCropper(act);
	}
	@Override
	protected void initListener(Context context) {
		swAutoStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores the switch's isChecked value under "auto_start"; unlike the other
				// settings, no service start follows.
				PreferenceHelper.write(getContext(), "config", "auto_start", swAutoStart.isChecked());
			}
		});
		swAnim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Worked case: switch checked (true) stores simple_anim=false; initValue reads
				// false and calls setChecked(true), so the switch round-trips unchanged.
				PreferenceHelper.write(getContext(), "config", "simple_anim",!swAnim.isChecked());
				/*
				 * 动画效果在选中时为enable，所以这里取反
				 */
				Intent service = new Intent(getContext(),DockService.class);
				// The service is started with flag 0 after the animation setting is stored; the
				// other settings use flags 1, 12, 13 and 14.
				service.putExtra("flag", 0);
				getContext().startService(service);
			}
		});
		help.setOnClickListener(this);
		dockBg.setOnClickListener(this);
		defaultBg.setOnClickListener(this);
		support.setOnClickListener(this);
		// Custom background path: dockBg click calls selectImage, onSuccess starts cropImage, and
		// onCropperCallback copies the result; the activity results for both steps arrive through
		// OnActivityResult.
		imgSelector.setCallback(new ImageFileSelector.Callback() {
			@Override
			public void onSuccess(String file) {
				//避免裁剪后的图片过大导致oom 所以设置成100*800
				imgCropper.setOutPut(100, 800);
				imgCropper.setOutPutAspect(100, 800);
				imgCropper.cropImage(new File(file));
			}
			@Override
			public void onError() {
				AlertUtil.showToast(getContext(), false, "失败，请重新选择");
			}
		});
		imgCropper.setCallback(new ImageCropper.ImageCropperCallback() {
			@Override
			public void onCropperCallback(ImageCropper.CropperResult result, File srcFile, File outFile) {
				if (result == ImageCropper.CropperResult.success) {
					// Same path that the defaultBg branch of onClick deletes, so restoring removes
					// exactly the file written here.
					String cropFile = getContext().getFilesDir().getAbsolutePath()+File.separator+"panel_bg";
					FileUtils.copyFile(outFile, new File(cropFile));
					Intent service = new Intent(getContext(),DockService.class);
					// Flag 1 is sent both after a new background is copied here and after it is
					// deleted in onClick.
					service.putExtra("flag", 1);
					getContext().startService(service);
					AlertUtil.showToast(getContext(), true, "设置成功");	
				}
				else {
					AlertUtil.showToast(getContext(), false, "失败，请重新选择");			
				}
			}
		});
		colorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar sb) {
				// Both the bar position and its colour are stored; initValue restores the bar from
				// "progress", while "bg_color" is written but not read in this view.
				int progress = colorPicker.getProgress();
				PreferenceHelper.write(getContext(), "config", "progress", progress);
				PreferenceHelper.write(getContext(), "config", "bg_color", colorPicker.getColor());
				setBackgroundColor(Color.WHITE);
				Intent service = new Intent(getContext(), DockService.class);
				service.putExtra("flag", 12);
				getContext().startService(service);	
				
				// The preview is given the final colour and then hidden together with the dock
				// preview, so previews appear only while a bar is being dragged.
				bgPreview.setBackgroundColor(colorPicker.getColor());
				bgColor.setTextColor(Color.BLACK);
				bgPreview.setVisibility(View.GONE);
				dockPreview.setVisibility(View.GONE);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				dockPreview.setVisibility(View.VISIBLE);
				//做background preview
				bgPreview.setVisibility(View.VISIBLE);
				// Preview alpha from a 0–100 bar is 1 - progress*0.01, so a background bar at 50
				// gives 0.5 and at 100 gives a fully transparent preview.
				bgPreview.setAlpha(1.0f - sbBgAlpha.getProgress() * 0.01f);
				dockPreview.setAlpha(1.0f - sbPanelAlpha.getProgress() * 0.01f);
			}
			@Override
			public void onColorChanged(SeekBar seekbar, int color, boolean fromTouch) {
				// Programmatic progress changes are ignored here; initValue sets the preview
				// colour itself after restoring the bar.
				if (fromTouch) {
					bgPreview.setBackgroundColor(color);
				}
			}
		});
		
		sbPanelAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Stored under the key spelled "pannel_progress"; initValue reads the same
				// spelling, so both must change together.
				PreferenceHelper.write(getContext(), "config", "pannel_progress", seekBar.getProgress());
				Intent service = new Intent(getContext(), DockService.class);
				service.putExtra("flag", 13);
				getContext().startService(service);
				dockPreview.setVisibility(View.GONE);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				dockPreview.setVisibility(View.VISIBLE);
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The panel preview follows the bar live: progress 30 gives alpha 0.7.
				dockPreview.setAlpha(1.0f - progress * 0.01f);
			}
		});
		sbBgAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only when the drag ends, not on every progress change, then
				// flag 14 is sent.
				PreferenceHelper.write(getContext(), "config", "bg_progress", seekBar.getProgress());
				Intent service = new Intent(getContext(), DockService.class);
				service.putExtra("flag", 14);
				getContext().startService(service);
				// Hides both previews because onStartTrackingTouch shows both.
				bgPreview.setVisibility(View.GONE);
				dockPreview.setVisibility(View.GONE);
			}	
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//做background preview
				dockPreview.setVisibility(View.VISIBLE);
				bgPreview.setVisibility(View.VISIBLE);
				// The background preview shows under the panel preview, which keeps its own alpha
				// from sbPanelAlpha so the combined look matches the saved state.
				bgPreview.setAlpha(1.0f - seekBar.getProgress() * 0.01f);
				dockPreview.setAlpha(1.0f - sbPanelAlpha.getProgress() * 0.01f);
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				bgPreview.setAlpha(1.0f - progress * 0.01f);
			}
		});
	}
	
	@Override
	protected void initValue(Context context) {
		boolean autoStart = PreferenceHelper.readBoolean(getContext(), "config","auto_start");
		boolean simpleAnim = PreferenceHelper.readBoolean(getContext(), "config", "simple_anim");
		swAutoStart.setChecked(autoStart);
		// The switch shows the inverse of simple_anim, matching the inversion in its click
		// listener.
		swAnim.setChecked(!simpleAnim);
		/*
		 * 以下是颜色拖动条
		 */
		final int progress = PreferenceHelper.readInt(getContext(), "config", "progress",0);
		
		// The colour bar and preview colour are applied 500 ms later through a Handler on the
		// current thread's Looper; the captured progress is the stored value, or 0 when none is
		// stored.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				colorPicker.setProgress(progress);
				bgPreview.setBackgroundColor(colorPicker.getColor());
			}
		}, 500);
		
		// With nothing stored, the panel bar starts at 0 (preview alpha 1.0) and the background
		// bar at 50 (alpha 0.5).
		int pannelProgress = PreferenceHelper.readInt(getContext(), "config", "pannel_progress",0);
		sbPanelAlpha.setProgress(pannelProgress);
		int bgProgress = PreferenceHelper.readInt(getContext(), "config", "bg_progress",50);
		sbBgAlpha.setProgress(bgProgress);
	}
	@Override
	protected void initView(Context context) {
		// Every row is a 100-unit-high label placed BELOW the previous row's ID, with its control
		// added to the right and a one-unit light grey divider under it.
		setBackgroundColor(Color.WHITE);
		title = new TextView(context);
		title.setId(ID_TITLE);
		title.setText("设置");
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xFF2A94EC);
		title.setGravity(Gravity.CENTER_VERTICAL);
		// On KitKat and later the title gets 35 units of top padding and is 115 units high instead
		// of 80.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			title.setPadding(getPixelWith720(20), getPixelWith720(35), 0, 0);
		}
		else
			title.setPadding(getPixelWith720(20), 0, 0, 0);
		LayoutParams lpTitle = new LayoutParams(LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getPixelWith720(115) : getPixelWith720(80));
		addView(title, lpTitle);
		
		int textSize = getPixelWith720(26);
		//auto start
		autoStart = new TextView(context);
		autoStart.setText("开机启动");
		autoStart.setId(ID_AUTO_START);
		autoStart.setTextColor(Color.BLACK);
		autoStart.setGravity(Gravity.CENTER_VERTICAL);
		autoStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		autoStart.setPadding(getPixelWith720(20), 0, 0, 0);
		LayoutParams lpAutoStart = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpAutoStart.addRule(BELOW,ID_TITLE);
		addView(autoStart, lpAutoStart);
		
		// The switch sits in a right-aligned container of the row's height and is centred in it,
		// so it lines up vertically with the label.
		RelativeLayout flAutoStart = new RelativeLayout(context);
		LayoutParams lpFlAutoStart = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpFlAutoStart.addRule(BELOW, ID_TITLE);
		lpFlAutoStart.addRule(ALIGN_PARENT_RIGHT);
		lpFlAutoStart.rightMargin = getPixelWith720(20);
		addView(flAutoStart,lpFlAutoStart);
		swAutoStart = new SwitchButton(context);
		LayoutParams lpSwAutoStart = new LayoutParams(getPixelWith720(120), LayoutParams.WRAP_CONTENT);
		lpSwAutoStart.addRule(CENTER_IN_PARENT);
		flAutoStart.addView(swAutoStart,lpSwAutoStart);
		View lineAutoStart = new View(context);
		lineAutoStart.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineAutoStart = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineAutoStart.addRule(BELOW, ID_AUTO_START);
		addView(lineAutoStart,lpLineAutoStart);
		
		//灵动选择
		anim = new TextView(context);
		anim.setText("弹性动画");
		anim.setId(ID_ANIM);
		anim.setTextColor(Color.BLACK);
		anim.setGravity(Gravity.CENTER_VERTICAL);
		anim.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		anim.setPadding(getPixelWith720(20), 0, 0, 0);
		LayoutParams lpAnim = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpAnim.addRule(BELOW,ID_AUTO_START);
		addView(anim, lpAnim);
		RelativeLayout flAnim = new RelativeLayout(context);
		LayoutParams lpFlAnim = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpFlAnim.addRule(BELOW, ID_AUTO_START);
		lpFlAnim.addRule(ALIGN_PARENT_RIGHT);
		lpFlAnim.rightMargin = getPixelWith720(20);
		addView(flAnim,lpFlAnim);
		swAnim = new SwitchButton(context);
		LayoutParams lpSwAnim = new LayoutParams(getPixelWith720(120), LayoutParams.WRAP_CONTENT);
		lpSwAnim.addRule(CENTER_IN_PARENT);
		flAnim.addView(swAnim,lpSwAnim);
		View lineAnim = new View(context);
		lineAnim.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineAnim = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineAnim.addRule(BELOW, ID_ANIM);
		addView(lineAnim,lpLineAnim);
		
		
		dockBg = new TextView(context);
		dockBg.setId(0x452311D); //dock bg
		dockBg.setText("托盘背景");
		dockBg.setId(ID_HELP);
		dockBg.setTextColor(Color.BLACK);
		dockBg.setGravity(Gravity.CENTER_VERTICAL);
		dockBg.setPadding(getPixelWith720(20), 0, 0, 0);
		dockBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		LayoutParams lpDockBg = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpDockBg.addRule(BELOW,ID_ANIM);
		addView(dockBg, lpDockBg);
		// Added after the full-width dockBg label in the same row and aligned right, so it sits
		// above the right end of that label.
		defaultBg = new TextView(context);
		defaultBg.setId(0x452311D); //dock bg
		defaultBg.setText("恢复默认");
		defaultBg.setTextColor(Color.parseColor("#2A94EC"));
		defaultBg.setGravity(Gravity.CENTER_VERTICAL);
		defaultBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		defaultBg.setPadding(0, 0, getPixelWith720(20), 0);
		LayoutParams lpDefaultBg = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpDefaultBg.addRule(BELOW, ID_ANIM);
		lpDefaultBg.addRule(ALIGN_PARENT_RIGHT);
		addView(defaultBg, lpDefaultBg);
		View lineDockBg = new View(context);
		lineDockBg.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineDockBg = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineDockBg.addRule(BELOW,0x452311D);
		addView(lineDockBg,lpLineDockBg);
		
		//alpha set for dock view
		panelAlpha = new TextView(context);
		panelAlpha.setId(0x4521);
		panelAlpha.setText("托盘透明度");
		panelAlpha.setTextColor(Color.BLACK);
		panelAlpha.setGravity(Gravity.CENTER_VERTICAL);
		panelAlpha.setPadding(getPixelWith720(20), 0, 0, 0);
		panelAlpha.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		LayoutParams lpPanelAlpha = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpPanelAlpha.addRule(BELOW,0x452311D);
		addView(panelAlpha, lpPanelAlpha);
		
		// Both alpha bars have max 100, which matches the 0.01 factor used to turn progress into
		// preview alpha.
		sbPanelAlpha = new SeekBar(context);
		sbPanelAlpha.setMax(100);
		LayoutParams lpSbPanelAlpha = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(60));
		lpSbPanelAlpha.topMargin = getPixelWith720(20);
		lpSbPanelAlpha.leftMargin = getPixelWith720(20);
		lpSbPanelAlpha.addRule(RIGHT_OF,0x4521);
		lpSbPanelAlpha.addRule(BELOW,0x452311D);
		addView(sbPanelAlpha,lpSbPanelAlpha);
		View linePanelAlpha = new View(context);
		linePanelAlpha.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLinePanelAlpha = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLinePanelAlpha.addRule(BELOW,0x4521);
		addView(linePanelAlpha, lpLinePanelAlpha);
		
		//background color
		bgColor = new TextView(context);
		bgColor.setId(0x452);
		bgColor.setText("背景颜色");
		bgColor.setTextColor(Color.BLACK);
		bgColor.setGravity(Gravity.CENTER_VERTICAL);
		bgColor.setPadding(getPixelWith720(20), 0, 0, 0);
		bgColor.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		LayoutParams lpBgColor = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpBgColor.topMargin = getPixelWith720(1);
		lpBgColor.addRule(BELOW,0x4521);
		addView(bgColor,lpBgColor);
		
		// The colour bar starts right of the background colour label and below the panel alpha
		// row, sharing that row's height.
		colorPicker = new ColorPickerSeekBar(context);
		LayoutParams lpColorPicker = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(60));	
		lpColorPicker.topMargin = getPixelWith720(20);
		lpColorPicker.leftMargin = getPixelWith720(20);
		lpColorPicker.addRule(RIGHT_OF,0x452);		
		lpColorPicker.addRule(BELOW,0x4521);
		addView(colorPicker,lpColorPicker);
		View line2ndAlpha = new View(context);
		line2ndAlpha.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLine2ndAlpha = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLine2ndAlpha.addRule(BELOW,0x452);
		addView(line2ndAlpha, lpLine2ndAlpha);
		
		//alpha set for background
		bgAlpha = new TextView(context);
		bgAlpha.setId(0x452112);
		bgAlpha.setText("背景透明度");
		bgAlpha.setTextColor(Color.BLACK);
		bgAlpha.setGravity(Gravity.CENTER_VERTICAL);
		bgAlpha.setPadding(getPixelWith720(20), 0, 0, 0);
		bgAlpha.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		LayoutParams lpBgAlpha = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(100));
		lpBgAlpha.addRule(BELOW,0x452);
		addView(bgAlpha, lpBgAlpha);
		
		sbBgAlpha = new SeekBar(context);
		sbBgAlpha.setMax(100);
		LayoutParams lpSbBgAlpha = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(60));	
		lpSbBgAlpha.topMargin = getPixelWith720(20);
		lpSbBgAlpha.leftMargin = getPixelWith720(20);
		lpSbBgAlpha.addRule(RIGHT_OF,0x4521);		
		lpSbBgAlpha.addRule(BELOW,0x452);
		addView(sbBgAlpha, lpSbBgAlpha);
		View lineThirdColor = new View(context);
		lineThirdColor.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineThirdColor = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineThirdColor.addRule(BELOW,0x452112);
		addView(lineThirdColor,lpLineThirdColor);
		
		help = new TextView(context);
		help.setText("使用说明");
		help.setId(ID_HELP);
		help.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		help.setTextColor(Color.BLACK);
		help.setGravity(Gravity.CENTER_VERTICAL);
		help.setPadding(getPixelWith720(20), 0, 0, 0);
		LayoutParams lpHelp = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpHelp.addRule(BELOW,0x452112);
		addView(help, lpHelp);
		
		View lineHelp = new View(context);
		lineHelp.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineHelp = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineHelp.addRule(BELOW,ID_HELP);
		addView(lineHelp,lpLineHelp);		
		
		//支持开发者
		support = new TextView(context);
		support.setText("支持开发者");
		support.setId(0x123DAAFA);
		support.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		support.setTextColor(Color.BLACK);
		support.setGravity(Gravity.CENTER_VERTICAL);
		support.setPadding(getPixelWith720(20), 0, 0, 0);
		LayoutParams lpSupport = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpSupport.addRule(BELOW,ID_HELP);
		addView(support, lpSupport);
		
		View lineSupport = new View(context);
		lineSupport.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLineSupport = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLineSupport.addRule(BELOW,0x123DAAFA);
		addView(lineSupport, lpLineSupport);
		
		about = new TextView(context);
		about.setId(0x12DA);
		// The about text combines the app name resource with the version name from SystemTool,
		// followed by a feedback line.
		String appName = getResources().getString(R.string.app_name);
		String version = SystemTool.getAppVersionName(context);
		about.setText(appName+"  V"+version+"\n\n意见反馈：feedback@mail.example");
		about.setTextColor(Color.parseColor("#2A94EC"));
		about.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(24));
		LayoutParams lpAbout = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(100));
		lpAbout.addRule(BELOW, 0x123DAAFA);
		lpAbout.topMargin = getPixelWith720(50);
		lpAbout.leftMargin = getPixelWith720(20);
		addView(about, lpAbout);
		
		View line2nd = new View(context);
		line2nd.setBackgroundColor(Color.LTGRAY);
		LayoutParams lpLine2nd = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith720(1));
		lpLine2nd.addRule(BELOW,0x12DA);
		lpLine2nd.topMargin = getPixelWith720(30);
		addView(line2nd, lpLine2nd);
		
		/*
		 * 背景预览	
		 */
		
		bgPreview = new View(context);
		bgPreview.setVisibility(View.GONE);
		LayoutParams lpBgPreview = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(bgPreview, lpBgPreview);
		
		dockPreview = new ImageView(context);
		dockPreview.setScaleType(ScaleType.FIT_XY);
		// The dock preview is a quarter of screenW wide, right-aligned, with left padding of
		// screenW/50; for screenW 720 that is 180 wide with 14 padding (integer division).
		dockPreview.setPadding(screenW/50, 0, 0, 0);
		dockPreview.setVisibility(View.GONE);
		dockPreview.setImageResource(R.drawable.dock_bg);
		LayoutParams lpDockPreview = new LayoutParams(screenW/4, LayoutParams.MATCH_PARENT);
		lpDockPreview.addRule(ALIGN_PARENT_RIGHT);
		addView(dockPreview, lpDockPreview);		
	}
	
	@Override
	public void onClick(View view) {
		// Adds a full-screen GuidView over the activity's content; each click adds another one.
		if (view == help) {
			((Activity)getContext()).addContentView(new GuidView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		else if (view == dockBg) {
			imgSelector.selectImage((Activity) getContext());
		}
		else if (view == defaultBg) {
			// Removes the cropped background file; when the file is absent only the toast is shown
			// and the service is not started.
			String cropFile = getContext().getFilesDir().getAbsolutePath()+File.separator+"panel_bg";
			
			File file = new File(cropFile);
			if (!file.exists()) {
				AlertUtil.showToast(getContext(), true, "已恢复");
			}
			else {
				file.delete();
				Intent service = new Intent(getContext(),DockService.class);
				service.putExtra("flag", 1);
			    getContext().startService(service);			
				AlertUtil.showToast(getContext(), true, "已恢复");
			}
		}
		else if (view == support) {
			new SupportDeveloperDialog(getContext()).show();
		}
	}
	
	/**
	 * The lifecycle hooks do nothing, because every setting is written to preferences as soon as
	 * it changes.
	 */
	@Override
	public void onResume() {
		
	}
	@Override
	public void onStart() {
		
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onStop() {
		
	}
	@Override
	public void onDestroy() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key code, not only back, finishes the host activity, and returning true marks the
		// event as handled.
		act.finish();	
		return true;
	}
	
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		// Both helpers receive every result; the selector's success leads to cropImage, whose own
		// result comes back through this method to imgCropper.
		imgSelector.onActivityResult(requestCode, resultCode, data);
		imgCropper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both helpers write into the same Bundle so their state lasts across activity recreation;
		// restore reads them back in the same order.
		imgSelector.onSaveInstanceState(outState);
		imgCropper.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		imgSelector.onRestoreInstanceState(savedInstanceState);
		imgCropper.onRestoreInstanceState(savedInstanceState);
	}
}
