/*
 * Lets a user long-press an item in a paged grid of apps and drag a slightly enlarged floating
 * copy of it across the screen. On each ACTION_DOWN the grid installs a long-click listener
 * holding that down event. The long click checks that the app is still installed, snapshots the
 * item and adds it as a WindowManager overlay. Later touch events move the overlay and report each
 * move to OnDropListener. On release or cancel the overlay is removed and onEndDrop fires, and a
 * release inside the view passed to setView also fires onDrop.
 */
package com.talmerix.appcontroler.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.talmerix.appcontroler.util.AppInfo;

import java.util.List;

public class CustGridView extends GridView {
	private List<AppInfo> showList;

	// 养流的view对象，用于传给onDropListener
	private View dropTargetView;
	// 要移动的Item的position
	private int dragSrcPosition;
	// 预备渭放置Item的position
	private int dragPosition;
	private int dropPosition = -1;
	// 保存按下的位赿Item内的坐标值
	private int dragPointX;// 相对坐标
	private int dragPointY;// 相对坐标
	private int dragOffsetX;// 绝对坐标
	private int dragOffsetY;// 绝对坐标
	// 绘制移动Item的Image
	private ImageView dragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private int showPage;
	private OnDropListener onDropListener;
	private Context mContext;
	private int pageCount;

	public CustGridView(Context context) {
		super(context);
		mContext = context;
	}

	public CustGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 设置拖动时海滨知的view对象
	 * 
	 * @param view
	 */
	public void setView(View view) {
		this.dropTargetView = view;
	}

	/**
	 * A grid position becomes a list index as pagecount * page + position: with pagecount 12 and
	 * page 2, position 3 maps to index 27.
	 */
	public void setAppList(List<AppInfo> list, int page, int pagecount) {
		showList = list;
		showPage = page;
		pageCount = pagecount;
	}

	/**
	 * 从写给View添加监听器的方怿注册一个拖动事件监听器的方怿
	 * 
	 * @param onDropListener
	 */
	public void setOnDropListener(OnDropListener onDropListener) {
		this.onDropListener = onDropListener;
	}

	/**
	 * Shares the framework setter's name but takes the down event; each press replaces the
	 * previous listener, and the method then returns the normal intercept result.
	 */
	private boolean setOnItemLongClickListener(final MotionEvent ev) {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				boolean isEnable = true;

				try {
					// If the app at this index is no longer installed, NameNotFoundException
					// leaves isEnable false and no drag starts.
					String pgName = showList.get(pageCount * showPage
							+ position).getPackageName();
					PackageInfo info = mContext.getPackageManager()
							.getPackageInfo(pgName, 0);
					if (info == null) {
						isEnable = false;
					}
				} catch (PackageManager.NameNotFoundException e) {
					isEnable = false;
				}

				if (isEnable) {
					dragSrcPosition = dragPosition = position;
					if (dragPosition == AdapterView.INVALID_POSITION) {
						return false;
					}
					ViewGroup item = (ViewGroup) getChildAt(dragPosition
							- getFirstVisiblePosition());
					// Touch position inside the item, kept so the overlay does not jump under the
					// finger.
					dragPointX = x - item.getLeft();
					dragPointY = y - item.getTop();
					// Screen offset of the grid, raw minus local coordinates. E.g. item left 100
					// and touch x 130 give dragPointX 30; rawX 150 gives dragOffsetX 20, so
					// startDrag places the overlay at 130 - 30 + 20 = 120, the item's left edge on
					// screen.
					dragOffsetX = (int) ev.getRawX() - x;
					dragOffsetY = (int) ev.getRawY() - y;

					// Dropping the old cache first makes getDrawingCache render the item as it
					// looks now.
					item.destroyDrawingCache();
					item.setDrawingCacheEnabled(true);
					Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
					startDrag(getScaleBitmap(bm), x, y);
				}

				return false;
			}
		});

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A copy, since the framework reuses the event once it is dispatched.
			return setOnItemLongClickListener(MotionEvent.obtain(ev));
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches drive a drag only while an overlay exists, and the grid still receives every
		// event through super.
		if (dragImageView != null
				&& dragPosition != AdapterView.INVALID_POSITION) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
				int upX = (int) ev.getRawX();
				int upY = (int) ev.getRawY();
				// stopDrag runs first, so onEndDrop is reported before any onDrop for the release.
				stopDrag(upX, upY);
				onDrop(upX, upY);

				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag((int) ev.getRawX(), (int) ev.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				onDrag((int) ev.getRawX(), (int) ev.getRawY());
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	// 拖动的时候，新建一个Image对象用于显示拖动的那个Item
	private void startDrag(Bitmap bm, int x, int y) {
		// Removes any image left from an earlier drag; that drag's onEndDrop fires too.
		stopDrag(x, y);
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = x - dragPointX + dragOffsetX;
		windowParams.y = y - dragPointY + dragOffsetY;
		System.out.println(getX() + " = " + getY() + " windowParams.x = "
				+ windowParams.x);
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not touchable, so events pass through the overlay to this grid and keep reaching
		// onTouchEvent; layout-in-screen lets x and y act as screen coordinates.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(iv, windowParams);
		dragImageView = iv;
	}

	// 移动的时候，Image要跟着移动
	private void onDrag(int x, int y) {
		if (dragImageView != null) {
			// The overlay turns 80% opaque once it starts moving.
			windowParams.alpha = 0.80f;
			// x and y are already screen coordinates.
			windowParams.x = x - dragPointX;
			windowParams.y = y - dragPointY;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}

		// Fired on every move, whether or not the point is over dropTargetView.
		if (onDropListener != null) {
			onDropListener.onDrop(dragSrcPosition, x, y);
		}
	}

	// 停止拖动的时候要移除Image对象
	private void stopDrag(int x, int y) {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
			if (onDropListener != null) {
				// Unlike onDrop, which gets the position within the page, this passes the full
				// list index.
				onDropListener.onEndDrop(pageCount * showPage + dragSrcPosition, x,
						y);
			}
		}

	}

	private void onDrop(int x, int y) {
		boolean isInView = isInView(x, y, dropTargetView);
		if (isInView && onDropListener != null) {
			onDropListener.onDrop(dragSrcPosition, x, y);
		}

	}

	// 放大图像
	private Bitmap getScaleBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Enlarges by 10%: a 100x50 item becomes 110x55.
		matrix.postScale(1.1F, 1.1F);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	// 判断一个View是否在从写给点(x,y)的内部
	private boolean isInView(int x, int y, View view) {
		if (view == null)
			return false;
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		int viewX = loc[0];
		int viewY = loc[1];
		int w = view.getWidth();
		int h = view.getHeight();
		// Strict comparisons, so a point exactly on an edge counts as outside; a null target never
		// matches.
		if (viewX < x && x < viewX + w && viewY < y && y < viewY + h) {
			return true;
		}
		return false;
	}
}
