/*
 * A paged GridView of remote-control keys that lets the user long-press an item and then drag it
 * to swap it with another item, move it to another page, or drop it in a delete zone; when
 * dragging is off, a long press opens a key edit dialog instead. On each ACTION_DOWN,
 * onInterceptTouchEvent installs a long-click listener that holds that down event. In drag mode
 * the listener snapshots the item, and startDrag floats the snapshot in a WindowManager view.
 * onTouchEvent then sends moves to onDrag and the release to onDrop. State is shared through the
 * static drag flag and Configure's static fields, and progress is reported through G_PageListener
 * state codes, so the page listener must be set before a drag starts.
 */
package com.alrevo.smarthome.draggrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.smarthome.rcdev.template.FragmentTV;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是自定义的GridView控件，实现了控件的拖拽，交换和删除功能。
 */
public class DragGrid extends GridView {

	/**
	 * Set true by a long press in drag mode and cleared on ACTION_UP; the floating snapshot is
	 * added only if this is still true when the out animation ends, so releasing early shows
	 * nothing.
	 */
	private boolean isActive = false;// 有无拖拽生效
	/**
	 * Computed on the first ACTION_MOVE as the gap between that move and the down point; onDrag
	 * subtracts it so the floating image does not jump on the first move.
	 */
	private int xtox, ytoy;// 手指在view中的坐标偏移量
	private WindowManager windowManager;// 窗口管理者
	private WindowManager.LayoutParams windowParams;// 窗口管理者参数
	/**
	 * Static, so every DragGrid shares it: true makes a long press start a drag, false makes it
	 * open the key edit dialog.
	 */
	private static boolean drag = false;// 判断此GridView是否处于可拖动状态
	private int dragPosition;// 刚开始拖拽的item对应的position
	private int dropPosition;// 拖拽到dropPosition位置
	private int mLastX;// 触发时的X轴坐标
	private int mLastY;// 触发时的Y轴坐标
	/**
	 * Items per page; with Configure.curentPage it maps a page-local position to an mKeyList
	 * index, e.g. pageSize 12, page 2, position 3 gives index 27.
	 */
	private int pageSize;
	private List<Keys> mKeyList = new ArrayList<Keys>();
	private SmartHomeDAO dao;
	private int devId;
	private String devName;
	private boolean isRcdev;
	private String machineType;
	private String serialNumber;
	private String brandNumber;
	private Context mContext;
	public static boolean isDrag() {
		return drag;
	}

	public static void setDrag(boolean drag) {
		DragGrid.drag = drag;
	}

	private ImageView iv_drag;// 需要拖动的view

	/** 构造函数 */
	public DragGrid(Context context, int pageSize, List<Keys> mKeyList,
			int devId, String devName, String machineType,
			String serialNumber, String barndNumber,boolean isRcdev) {
		super(context);
		this.mContext = context;
		this.pageSize = pageSize;
		this.mKeyList = mKeyList;
		this.devId = devId;
		this.devName = devName;
		this.machineType = machineType;
		this.serialNumber = serialNumber;
		this.brandNumber = barndNumber;
		this.isRcdev = isRcdev;
	}
	
	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	boolean flag = false;

	public void setLongFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Re-installs the long-click listener on every ACTION_DOWN so the listener closes over that
	 * down event, whose coordinates become the drag origin; returns the superclass interception
	 * result.
	 */
	public boolean setOnItemLongClickListener(final MotionEvent ev) {

		// 长按事件
		setOnItemLongClickListener(new OnItemLongClickListener() {
			private Keys key;

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long device_id) {
				int x, y;
				if (drag) {
					isActive = true;
					// 处于可拖动状态，进行拖动
					Configure.isMove = true;
					// These are the coordinates of the captured ACTION_DOWN, not of the moment the
					// long press fired.
					x = (int) ev.getX();
					y = (int) ev.getY();
					mLastX = x;
					mLastY = y;
					// Reset so the next first ACTION_MOVE recomputes xtox and ytoy for this drag.
					isCountXY = false;
					dragPosition = dropPosition = position;

					// 屏蔽了拖动任何item之外的空白区域
					if (dragPosition == AdapterView.INVALID_POSITION) {
						return false;
					}
					// 根据position获取该item所对应的view
					fromView = (ViewGroup) getChildAt(dragPosition
							- getFirstVisiblePosition());
					// Destroying and then re-enabling the cache forces a fresh snapshot; the
					// background colour fills transparent pixels and is cleared again in onDrop.
					fromView.destroyDrawingCache();
					fromView.setDrawingCacheEnabled(true);
					fromView.setDrawingCacheBackgroundColor(0xFF6DB7ED);

					// 获取View的快照
					Bitmap bm1 = Bitmap.createBitmap(fromView
							.getDrawingCache());
					// Crops 8 px from the left, right and top, e.g. a 200x150 snapshot becomes
					// 184x142 starting at (8,8).
					Bitmap bm2 = Bitmap.createBitmap(bm1, 8, 8,
							bm1.getWidth() - 16, bm1.getHeight() - 8);
					// 根据坐标等进行拖动光标的定位，实现拖动动画
					startDrag(bm2, x, y);

					return false;
				} else {
					// Skips positions past the end of the list, such as empty cells on the last
					// page.
					if (pageSize * Configure.curentPage + position < mKeyList
							.size()) {
						key = mKeyList.get(pageSize * Configure.curentPage
								+ position);
						if(key.name == null) return false;
						String uniqueKey = HexUtil.fromatUniqueKey(
								machineType, serialNumber, brandNumber,
								String.valueOf(key.keyInfo));
						if(isRcdev){
							((RcDevActivity) mContext).showKeyEditDialog(key.id,
									key.name.trim(), devId, devName, "false",uniqueKey);
						}
					}
				}

				return false;
			}
		});
		// 拦截事件
		return super.onInterceptTouchEvent(ev);

	}

	/**
	 * setOn(Item)LongClickListener要么消费、要么拦截onTouchEvent
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			return setOnItemLongClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	ViewGroup fromView;
	Animation AtoB;
	Animation BtoA;
	Animation DelDone;
	int moveNum;

	/** 检测到长按之后执行 */
	private void startDrag(final Bitmap bm, final int x, final int y) {
		// Plays the out animation on the pressed item and notifies page state 1 at once; when the
		// animation ends, the item is hidden, any earlier floating view is removed, and the
		// snapshot is added as a floating window over the item.
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE); // 获取WindowManager

		Animation anim1 = AnimationUtils.loadAnimation(getContext(),
				R.anim.out);
		anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// WindowManager.LayoutParams 控制view在窗口中如何呈现
				fromView.setVisibility(View.GONE);// 设置完透明之后，禁用动画前的view
				stopDrag();// 为了保证重复拖动
				windowParams = new WindowManager.LayoutParams();
				windowParams.gravity = Gravity.LEFT | Gravity.TOP;
				// These offsets (+28, density*40+8) turn grid coordinates into window coordinates;
				// onDrag adds the same values, so both must change together.
				windowParams.x = fromView.getLeft() + 28;
				windowParams.y = fromView.getTop()
						+ (int) (Configure.screenDensity * 40) + 8;

				windowParams.alpha = 0.8f;// 透明度
				windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				iv_drag = new ImageView(getContext());
				iv_drag.setImageBitmap(bm);
				// If the finger was lifted during the out animation, isActive is already false and
				// the snapshot is not shown.
				if (isActive) {
					windowManager.addView(iv_drag, windowParams);// 添加拖住的view
					iv_drag.startAnimation(AnimationUtils.loadAnimation(
							getContext(), R.anim.del_done));
				}

			}

		});
		fromView.startAnimation(anim1);
		pageListener.page(1, -100);

	}

	/** 拖动 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (iv_drag != null && dragPosition != AdapterView.INVALID_POSITION) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:// 根据手指坐标进行拖动

				if (!isCountXY) {
					xtox = x - mLastX;// x坐标偏移量
					ytoy = y - mLastY;// y坐标偏移量
					isCountXY = true;
				}
				onDrag(x, y);
				break;
			case MotionEvent.ACTION_UP:
				// stopDrag runs before onDrop, so startPageIndex holds the current page when the
				// adapter exchange reads it.
				isActive = false;
				stopDrag();
				onDrop(x, y);
				break;
			}
		}
		// 拖动视图未显示时抬起，仍结束本次拖拽
		else if (iv_drag == null && event.getAction() == MotionEvent.ACTION_UP
				&& isActive) {
			try {
				isActive = false;
				onDrop((int) event.getX(), (int) event.getY());
				stopDrag();
			}

			catch (Exception e) {
			}
		}

		// Always passes the event on, so normal GridView touch handling still runs during a drag.
		return super.onTouchEvent(event);
	}

	/** 拖动中 */
	int stopCount = 0;
	boolean isCountXY = false;

	private void onDrag(int x, int y) {
		if (iv_drag != null) {
			windowParams.alpha = 0.8f;
			// Moves the image by the finger's travel since the first move, shifted back one screen
			// width per page moved, e.g. x=300, mLastX=100, xtox=20, left=50, moveNum=0 gives 258.
			windowParams.x = (x - mLastX) - xtox + fromView.getLeft() + 28
					- moveNum * Configure.screenWidth;
			windowParams.y = (y - mLastY) - ytoy + fromView.getTop()
					+ (int) (Configure.screenDensity * 40) + 8;
			windowManager.updateViewLayout(iv_drag, windowParams); // 更新顶层窗口中iv_drag位置
		}

		// The delete zone is within 100 px of the horizontal centre and within 200 px of the
		// bottom; state 2 is sent and the method returns, so no page turn is checked there.
		if (x > Configure.screenWidth / 2 - 100
				&& x < Configure.screenWidth / 2 + 100
				&& y > Configure.screenHeight - 200) {
			// 删除字体出现动态效果
			pageListener.page(2, -100);
			return;
		}
		if (Configure.isDelDark) {
			pageListener.page(3, -200);
		}
		// stopCount counts consecutive moves outside the band from moveNum*width to
		// (moveNum+1)*width minus 20*density, resetting while inside it or while a page change is
		// in progress. With width 1080, density 3 and moveNum 0, holding x at 1020 or more for 11
		// moves turns to the next page unless it is the last.
		if (moveNum > 0) { // 往右边拖动
			if (x < (moveNum + 1) * Configure.screenWidth
					- Configure.screenDensity * 20
					&& x > moveNum * Configure.screenWidth
					|| Configure.isChangingPage) {
				stopCount = 0;
			} else {
				stopCount++;
			}
			if (stopCount > 10) {// 在页边停留一段时间后翻页
				stopCount = 0;
				// 判断是否到最后一页
				if (x >= (moveNum + 1) * Configure.screenWidth
						- Configure.screenDensity * 20
						&& Configure.curentPage < Configure.countPages - 1) { // 切换到后一页
					// 表示当前正在切换页左右。
					Configure.isChangingPage = true;
					// State 0 carries the new page index; moveNum counts pages moved since the
					// drag began, positive to the right.
					pageListener.page(0, ++Configure.curentPage);
					moveNum++;
				} else if (x <= moveNum * Configure.screenWidth
						&& Configure.curentPage > 0) {// 切换到前一页
					Configure.isChangingPage = true;
					pageListener.page(0, --Configure.curentPage);
					moveNum--;
				}
			}
		} else { // 原位置或往左边拖动
			if (x < (moveNum + 1) * Configure.screenWidth
					- Configure.screenDensity * 20
					&& x > moveNum * Configure.screenWidth
					|| Configure.isChangingPage) {
				stopCount = 0;
			} else {
				stopCount++;
			}
			if (stopCount > 10) {// 在页边停留一段时间后翻页
				stopCount = 0;
				// 判断是否到最后一页
				if (x >= (moveNum + 1) * Configure.screenWidth
						- Configure.screenDensity * 20
						&& Configure.curentPage < Configure.countPages - 1) { // 切换到后一页

					// 表示当前正在切换页左右。
					Configure.isChangingPage = true;
					pageListener.page(0, ++Configure.curentPage);
					moveNum++;
				} else if (x <= moveNum * Configure.screenWidth
						&& Configure.curentPage > 0) {// 切换到前一页
					Configure.isChangingPage = true;
					pageListener.page(0, --Configure.curentPage);
					moveNum--;
				}
			}
		}
	}

	/**
	 * Codes used in this class: 0 switch to the page given as the second argument, 1 drag started,
	 * 2 finger in the delete zone, 3 outside it while Configure.isDelDark is set, 4 dropped
	 * without deleting, 5 delete animation finished.
	 */
	public interface G_PageListener {
		public void page(int state, int time);
	}

	private G_PageListener pageListener;

	public void setPageListener(G_PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Called only for drops on a different page, with the page-local drag and drop positions and
	 * the number of pages moved.
	 */
	public interface G_ItemChangeListener {
		void change(int startPosition, int endPosition, int offset);
	}

	private int startPageIndex;
	private int endPageIndex;

	private G_ItemChangeListener itemListener;

	public void setOnItemChangeListener(G_ItemChangeListener l) {
		itemListener = l;
	}

	/** 拖动结束后 */
	private void onDrop(int x, int y) {
		fromView.setDrawingCacheBackgroundColor(0x00000000);
		Configure.isMove = false;
		if (Configure.isDelDark) {
			DelDone = getDelAnimation(x, y);
			DelDone.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					// removeItem holds the page-local position of the dragged item for the state 5
					// handler.
					Configure.removeItem = dragPosition;
					pageListener.page(5, -300);
				}

			});

			fromView.setVisibility(View.VISIBLE);
			fromView.startAnimation(DelDone);
		} else {
			pageListener.page(4, -300);

			// Shifts x back by the pages moved before hit-testing; an invalid result keeps the
			// previous dropPosition, which starts equal to dragPosition.
			int pt = pointToPosition(x - moveNum * Configure.screenWidth, y);
			// 默认值=-1(右下角空白部分)
			if (pt != AdapterView.INVALID_POSITION) {
				dropPosition = pt;
			}

			if (moveNum != 0) {

				itemListener.change(dragPosition, dropPosition, moveNum);
				// The drop item sits on the current page and the drag item on the page moveNum
				// pages back; their stored positions are swapped with two updates.
				ArrayList<ArrayList<Keys>> lists = FragmentTV.lists;
				int drop_position_db = StringUtils.null2Zero(lists
						.get(Configure.curentPage).get(dropPosition).position);

				int drop_id = StringUtils.null2Zero(lists
						.get(Configure.curentPage).get(dropPosition).id);
				int drag_position_db = StringUtils.null2Zero(lists
						.get(Configure.curentPage - moveNum)
						.get(dragPosition).position);
				int drag_id = StringUtils.null2Zero(lists
						.get(Configure.curentPage - moveNum).get(dragPosition).id);

				dao = new SmartHomeDAO(mContext);
				dao.updateKeyPosition(drag_id, drop_position_db);
				dao.updateKeyPosition(drop_id, drag_position_db);
				// Reset so the next drag measures page offsets from zero again.
				moveNum = 0;
			} else {

				moveNum = 0;

				final ViewGroup toView = (ViewGroup) getChildAt(dropPosition
						- getFirstVisiblePosition());

				final DateAdapter adapter = (DateAdapter) getAdapter();
				// Positions are treated as a two-column grid, with parity as the column and
				// position/2 as the row. For a drag from 2 to 5, the dragged view gets
				// getDownAnimation(1f, 1) and the target slides by getMyAnimation(-1f, -1).
				if (dragPosition % 2 == 0) {
					if (dropPosition % 2 == dragPosition % 2) {
						AtoB = getDownAnimation(0f, dropPosition / 2
								- dragPosition / 2);
					} else {
						AtoB = getDownAnimation(1f, dropPosition / 2
								- dragPosition / 2);
					}

					if (dropPosition != dragPosition) {
						if (dragPosition % 2 == dropPosition % 2) {
							toView.startAnimation(getMyAnimation(0f, dragPosition / 2
									- dropPosition / 2));
						} else {
							toView.startAnimation(getMyAnimation(-1f, dragPosition / 2
									- dropPosition / 2));
						}
					}
				} else {
					if (dropPosition % 2 == dragPosition % 2) {
						AtoB = getDownAnimation(0f, dropPosition / 2
								- dragPosition / 2);
					} else {
						AtoB = getDownAnimation(-1f, dropPosition / 2
								- dragPosition / 2);
					}

					if (dropPosition != dragPosition) {

						if (dragPosition % 2 == dropPosition % 2) {
							toView.startAnimation(getMyAnimation(0f, dragPosition / 2
									- dropPosition / 2));
						} else {
							toView.startAnimation(getMyAnimation(1f, dragPosition / 2
									- dropPosition / 2));
						}
					}

				}

				fromView.startAnimation(AtoB);

				// The listener is attached after the animation starts, but it still fires when the
				// animation ends; only then are the data swapped and the grid redrawn.
				AtoB.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						// 交换数据，并更新adapter的显示
						adapter.exchange(startPageIndex, dragPosition,
								dropPosition);
						adapter.notifyDataSetChanged();

					}
				});
			}
		}
	}

	/** 拖动停止状态 */
	private void stopDrag() {
		// Records the page at each stop, so the adapter exchange uses the page current at drop
		// time.
		startPageIndex = Configure.curentPage;
		if (iv_drag != null) {
			windowManager.removeView(iv_drag);
			iv_drag = null;
		}
	}

	/* 出生入场动画 */
	public Animation getMyAnimation(float x, float y) {
		Animation RotateAnimation;

		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, y);
		t.setFillAfter(true);
		t.setDuration(550);
		RotateAnimation = t;
		return RotateAnimation;
	}

	/**
	 * The translation's start and end are equal, so the view sits at the target offset at once
	 * while it fades in from 0.1 and shrinks from 1.2x to full size around its top-left corner.
	 */
	public Animation getDownAnimation(float x, float y) {
		AnimationSet original = new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, y);
		t.setFillAfter(true);
		t.setDuration(550);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(550);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f,
				1.0f);

		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(550);
		original.addAnimation(t);
		original.addAnimation(alphaAnimation);
		original.addAnimation(scaleAnimation);
		return original;

	}

	/**
	 * Spins the view once about its centre while fading it out over 550 ms.
	 */
	public Animation getDelAnimation(int x, int y) {
		AnimationSet original = new AnimationSet(true);

		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(550);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(550);

		original.addAnimation(alphaAnimation);
		original.addAnimation(rotateAnimation);
		return original;

	}

	public int getDragPosition() {
		return dragPosition;
	}

	public void setDragPosition(int dragPosition) {
		this.dragPosition = dragPosition;
	}

	public int getDropPosition() {
		return dropPosition;
	}

	public void setDropPosition(int dropPosition) {
		this.dropPosition = dropPosition;
	}

}
