/*
 * Turns a long press on a list row into a delete prompt. The row flips about its vertical axis to
 * show a two-button overlay. The delete button shakes and shrinks the row, then reports it to an
 * OnDeleteListener; the cancel button flips the row back. Rows must be FrameLayouts, because the
 * overlay is added to the pressed row itself. The touch, click and animation callbacks share the
 * flags isDelete, animating and deleting, plus currView and curPosition, and these decide which
 * callback may act.
 */
package com.telsabex.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.utils.ViewCreater;

public class DeleteListView extends ListView implements AdapterView.OnItemLongClickListener,View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Raw screen point of the last press, used to measure drag distance against the touch slop.
	 */
	private PointF down;
	private boolean isMove;
	/**
	 * isDelete holds from the start of the flip-in until the overlay is removed; animating covers
	 * a flip either way; deleting covers the shake-and-shrink, during which every touch is
	 * swallowed.
	 */
	private boolean isDelete;
	private boolean animating;
	private boolean deleting;
	
	/**
	 * Row carrying the overlay and its adapter position; reset to null and -1 once the overlay is
	 * removed.
	 */
	private View currView;
	private int curPosition;
	
	private LinearLayout deleteView;
	private Button delete;
	private Button cancel;
	private OnDeleteListener l;
	private AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * Cleared by a long press, so that the same finger dragging on does not close the overlay that
	 * press just opened.
	 */
	private boolean touchFlag;
	
	public DeleteListView(Context context) {
		super(context);
		down = new PointF();
		init(context);
	}
	
	public DeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		down = new PointF();
		init(context);
	}
	
	private void init(Context context){
		final int btnHeight=DensityUtils.dip2px(context, 30);
		setClipChildren(false);
		deleteView = new LinearLayout(context);
		deleteView.setOrientation(LinearLayout.HORIZONTAL);
		deleteView.setPadding(btnHeight/2, 0, btnHeight/2, 0);
		deleteView.setBackgroundColor(0x88000000);
		deleteView.setGravity(Gravity.CENTER_VERTICAL);
		
		delete = ViewCreater.createButton(context, "删除", 0xFFDD4E42, 0xFFC45044);
		delete.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, btnHeight);
		btnLp.weight = 1;
		deleteView.addView(delete, btnLp);
		
		cancel = ViewCreater.createButton(context, "取消", 0xFF7DCB3D, 0xFF1C881B);
		cancel.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams btnLp2 = new LinearLayout.LayoutParams(0, btnHeight);
		btnLp2.weight = 1;
		deleteView.addView(cancel, btnLp2);
		
		// Taps on the overlay's background reach onClick, match neither button, and so are
		// consumed without reaching the row beneath.
		deleteView.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		setOnItemLongClickListener(this);
	}

	/**
	 * The passed listener is ignored: long presses always go to this view's own handler, which
	 * opens the overlay.
	 */
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(this);
	}
	
	/**
	 * The caller's listener is kept and reached through onItemClick, so clicks can be filtered
	 * while an overlay is open.
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener=listener;
		super.setOnItemClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!deleting){
			boolean result;
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				touchFlag=true;
				down.x=ev.getRawX();
				down.y=ev.getRawY();
				isMove=false;
				// Tapping another row closes an open overlay; pointToPosition gives -1 for a point
				// outside every row, and such a tap leaves it open.
				if(isDelete&&!animating){
					int pos=this.pointToPosition((int) ev.getX(), (int) ev.getY());
					if(pos!=-1&&pos!=curPosition){
						cancelDelete(true);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(deleting){
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				// Moving at least the touch slop from the press marks a drag; a further move then
				// closes the overlay, unless this gesture began with the long press.
				if(!isMove){
					if(ScreenUtil.distance(down, new PointF(ev.getRawX(), ev.getRawY()))>=ScreenUtil.getScaledTouchSlop(getContext())){
						isMove=true;
					}
				}else if(touchFlag){
					if(isDelete&&!animating){
						cancelDelete(true);
					}
				}
				break;
			}

			result=super.dispatchTouchEvent(ev);//事件分发
			
			return result;
		}
		return true;
	}
	
	public void setOnDeleteListener(OnDeleteListener l){
		this.l=l;
	}
	
	public boolean isDelete(){
		return isDelete;
	}
	
	/**
	 * With anim the flip-back runs; without it the overlay is dropped at once and the row's
	 * transforms reset, but only while one is shown and no flip is running.
	 */
	public void cancelDelete(boolean anim){
		if(anim){
			hideDelete();
		}else if(isDelete&&!animating){
			isDelete=false;
			((FrameLayout)currView).removeView(deleteView);
			currView.setScaleX(1);
			currView.setScaleY(1);
			currView.setRotation(0);
			currView.setRotationY(0);
			currView=null;
			curPosition=-1;
		}
	}
	
	public void showDelete(View itemView,int position){
		currView=itemView;
		curPosition=position;
		deleteView.setVisibility(GONE);
		deleteView.setRotationY(180);
		FrameLayout containner=(FrameLayout) itemView;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		containner.addView(deleteView, lp);
		
		showDelete();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		touchFlag=false;
		currView=view;
		curPosition=position;
		// The overlay starts hidden and pre-rotated by 180 degrees, so when the row reaches 180
		// the two rotations add to 360 and its buttons read normally.
		deleteView.setVisibility(GONE);
		deleteView.setRotationY(180);
		FrameLayout containner=(FrameLayout) view;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		containner.addView(deleteView, lp);
		
		showDelete();
		return true;
	}

	/**
	 * Two overlapping animations turn the row: 0..1 maps to 0..90 degrees, then 0.5..1 maps to
	 * 90..180, showing the overlay on the second's first update and clearing animating at 1.
	 */
	private void showDelete(){
		if(!isDelete){
			animating=true;
			isDelete=true;
			AnimatorUtil.doAnim(0f, 1f, 200, 0, new AnimatorUtil.AnimatorCallback() {
				@Override
				public void onUpdate(float value) {
					currView.setRotationY(90*value);
				}
			});
			AnimatorUtil.doAnim(0.5f, 1f, 200, 100,new AnimatorUtil.AnimatorCallback() {
				@Override
				public void onUpdate(float value) {
					if(!deleteView.isShown()){
						deleteView.setVisibility(VISIBLE);
					}
					currView.setRotationY(180*value);
					if(value==1){
						animating=false;
					}
				}
			});
		}
	}

	/**
	 * Reverse of showDelete: 1..0.5 maps to 180..90 degrees (0.75 gives 135), then 1..0 to 90..0;
	 * at 0 the overlay is removed and the row and flags cleared.
	 */
	private void hideDelete(){
		if(isDelete){
			animating=true;
			AnimatorUtil.doAnim(1f, 0.5f, 200, 0, new AnimatorUtil.AnimatorCallback() {
				@Override
				public void onUpdate(float value) {
					currView.setRotationY(180*value);
				}
			});
			AnimatorUtil.doAnim(1f, 0f, 200, 100, new AnimatorUtil.AnimatorCallback() {
				@Override
				public void onUpdate(float value) {
					if(deleteView.isShown()){
						deleteView.setVisibility(INVISIBLE);
					}
					currView.setRotationY(90*value);
					if(value==0.0){
						((FrameLayout)currView).removeView(deleteView);
						currView=null;
						curPosition=-1;
						isDelete=false;
						animating=false;
					}
				}
			});
		}
	}
	
	private void delete(){
		deleting=true;
		
		// Rotation swings between +5 and -5 degrees (5 times 1..-1), reversing on each of four
		// repeats.
		ValueAnimator anim = AnimatorUtil.getAnim(1, -1, 50, 0, new AnimatorUtil.AnimatorCallback() {
			@Override
			public void onUpdate(float value) {
				currView.setRotation(5*value);
			}
		});
		
		anim.setRepeatCount(4);
		anim.setRepeatMode(ValueAnimator.REVERSE);
		anim.start();
		
		AnimatorUtil.doAnim(1f, 0f, 200, 200, new AnimatorUtil.AnimatorCallback() {
			@Override
			public void onUpdate(float value) {
				currView.setScaleX(value);
				currView.setScaleY(value);
				// Transforms are restored before the listener runs, so a recycled row draws
				// normally; the listener still gets the row and position before they are cleared.
				if(value==0.0){
					deleting=false;
					isDelete=false;
					((FrameLayout)currView).removeView(deleteView);
					currView.setScaleX(1);
					currView.setScaleY(1);
					currView.setRotation(0);
					currView.setRotationY(0);
					if(l!=null){
						l.onDelete(currView,curPosition);
					}
					currView=null;
					curPosition=-1;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v==delete){
			delete();
		}else if(v==cancel){
			hideDelete();
		}
	}

	public interface OnDeleteListener{
		public void onDelete(View v,int position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click on another row while the overlay is open only closes it and is not passed on;
		// other clicks reach the caller's listener unless a delete is running.
		if(isDelete&&(position!=curPosition)){
			if(!animating){
				cancelDelete(true);
			}
		}else{
			if(!deleting){
				itemClickListener.onItemClick(parent, view, position, id);
			}
		}
	}
	
	
}
