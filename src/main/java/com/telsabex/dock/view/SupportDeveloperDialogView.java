/*
 * A transparent full-screen layout that shows two payment QR images in a pager, with left and
 * right arrows, a caption at the bottom, and a round save button. initView creates every child
 * view, and initValue and initListener depend on those views already existing. Tapping save
 * decodes the drawable for the current page on a worker thread and writes it as a PNG into the
 * public Pictures directory. The worker then messages the handler, which shows a toast on the
 * handler's thread; savedPath is the state the two share.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsabex.dock.R;
import com.telsabex.dock.adapter.SupportPagerAdapter;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.view.CustomRelativeLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class SupportDeveloperDialogView extends CustomRelativeLayout {

	private ViewPager pager;
	private TextView des;
	private ImageView save;
	
	// 翻页支持箭头
	private View arrow1,arrow2;
	
	public SupportDeveloperDialogView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		// The pager has exactly two pages, so the arrows jump straight to index 0 or 1. Any other
		// registered view, which here is only save, starts a save.
		if(v == arrow1){	// 向左翻页，显示上一张
			pager.setCurrentItem(0);
		}else if(v == arrow2){	// 向右翻页，显示下一张
			pager.setCurrentItem(1);
		}else{	// 保存图片
			savePic();
		}
	}
	
	/** 已保存图片的路径 */
	private String savedPath;
	/** 保存图片 */
	private void savePic(){
		AlertUtil.showToast(getContext(), "正在保存...");
		
		// 当前页坐标，0-wepay，1-alipay
		final int index = pager.getCurrentItem();
		
		// 存储路径信息
		final String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bm;
				// This default name is used for page 0. Any other index selects the second image
				// and overrides the name.
				String fileName = "spirit_support_wepay.png";
				if(index == 0){	// 微信
					bm = BitmapFactory.decodeResource(getResources(), R.drawable.dock_support_wepay);
				}else{	// 支付宝
					bm = BitmapFactory.decodeResource(getResources(), R.drawable.dock_support_alipay);
					fileName = "spirit_support_alipay.png";
				}
				// If decoding fails, nothing more happens and no second toast is shown; a file that
				// cannot be written is told with a second toast.
				if(bm!=null){
					// This is set before the message is sent, so handleMessage reports the path of
					// this save.
					savedPath = saveDir + fileName;
					try (FileOutputStream out = new FileOutputStream(savedPath)) {
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
						bm.recycle();
						// What 0 means success and 1 means failure; handleMessage maps these to
						// the two toasts.
						handler.sendEmptyMessage(0);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					}
				}
			}
		}).start();
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs this view, so toasts
	 * from the worker's messages run there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			AlertUtil.showToast(getContext(), msg.what == 0 ? "已保存：" + savedPath : "保存失败");
		}
	};

	@Override
	protected void initView(Context context) {
		setBackgroundColor(Color.TRANSPARENT);
		pager = new ViewPager(context);
		pager.setBackgroundColor(Color.TRANSPARENT);
		// The pager is a centered square whose side equals the screen width.
		LayoutParams lp1 = new LayoutParams(DensityUtils.getScreenW(context), DensityUtils.getScreenW(context));
		lp1.addRule(CENTER_IN_PARENT);
		addView(pager,lp1);
		
		des = new TextView(context);
		// The caption needs an id so that save can be placed ABOVE it.
		des.setId(1026991);
		des.setTextColor(Color.WHITE);
		des.setTextSize(13);
		// The button is 5*px square with px padding on each side, which leaves 3*px for the icon.
		int px = getPixelWith720(20);
		des.setPadding(px*2, px, px*2, px*2);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(ALIGN_PARENT_BOTTOM);
		addView(des,lp2);
		
		save = new ImageView(context);
		save.setImageResource(R.drawable.save);
		save.setPadding(px, px, px, px);
		save.setBackgroundDrawable(DrawableUtil.getCircleDrawable(0xff2a94ec));
		LayoutParams lp3 = new LayoutParams(px*5, px*5);
		lp3.addRule(ALIGN_PARENT_RIGHT);
		lp3.addRule(ABOVE,des.getId());
		lp3.rightMargin = px;
		lp3.bottomMargin = px;
		addView(save,lp3);
		
		arrow1 = new View(context);
		arrow1.setBackgroundResource(R.drawable.arrow_white);
		// The left arrow starts hidden because the pager opens on page 0.
		arrow1.setVisibility(View.INVISIBLE);
		LayoutParams lp4 = new LayoutParams(getPixelWith720(50), getPixelWith720(100));
		lp4.addRule(CENTER_VERTICAL);
		addView(arrow1,lp4);
		
		arrow2 = new View(context);
		arrow2.setBackgroundResource(R.drawable.arrow_white);
		// The same drawable is rotated 180 degrees so it points the other way.
		arrow2.setRotation(180);
		LayoutParams lp5 = new LayoutParams(getPixelWith720(50), getPixelWith720(100));
		lp5.addRule(CENTER_VERTICAL);
		lp5.addRule(ALIGN_PARENT_RIGHT);
		addView(arrow2,lp5);
	}

	@Override
	protected void initValue(Context context) {
		pager.setAdapter(new SupportPagerAdapter(context));
		des.setText("感谢你对本应用的支持，打开微信/支付宝扫一扫，或保存到本地在扫码界面选择本地图片");
	}

	@Override
	protected void initListener(Context context) {
		arrow1.setOnClickListener(this);
		arrow2.setOnClickListener(this);
		save.setOnClickListener(this);
	
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageSelected(int index) {
				// With two pages, page 0 hides the left arrow and page 1 hides the right arrow.
				arrow1.setVisibility(index == 0?View.INVISIBLE:View.VISIBLE);
				arrow2.setVisibility(index == 1?View.INVISIBLE:View.VISIBLE);
			}});
	}
	
}
