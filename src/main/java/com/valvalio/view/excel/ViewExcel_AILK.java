/*
 * Builds its whole view tree in the constructor. A top row holds area 0 beside a header scroller.
 * Below it, a vertical scroller holds area 1 beside a body scroller. The two horizontal scrollers
 * mirror each other's x offset, and edge pulls are detected by comparing where a touch went down
 * with where it came up. fillData fills one area with rows of TextViews, and both listeners are
 * read only when an event happens, so they can be set at any time.
 */
package com.valvalio.view.excel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.data.excel.Cell;
import com.valvalio.event.excel.CellEventListner;
import com.valvalio.event.excel.ScrollEventListner;

/**
 * 冻结首行首列的表格。区域 0 左上角，1 首列，2 表头，3 数据区；
 * 首列与数据区一起上下滚动，表头与数据区一起左右滚动。
 * 在顶端（底端）继续下拉（上拉）时通知 onScrollEnvent_Top（Bottom）。
 */
public class ViewExcel_AILK extends LinearLayout {
	/**
	 * Minimum finger travel, in raw pixels rather than dp, past which a drag at an edge counts as
	 * a pull.
	 */
	private static final int EDGE_PX = 30;
	/**
	 * fillData's area argument indexes this array, so only 0 to 3 are valid.
	 */
	private final LinearLayout[] areas = new LinearLayout[4];
	private final HorizontalScrollView headScroll;
	private final HorizontalScrollView bodyScroll;
	private final ScrollView vScroll;
	private CellEventListner cellListener;
	private ScrollEventListner scrollListener;

	public ViewExcel_AILK(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < 4; i++) {
			areas[i] = new LinearLayout(context);
			areas[i].setOrientation(VERTICAL);
		}
		LinearLayout top = new LinearLayout(context);
		top.addView(areas[0]);
		headScroll = new HorizontalScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// Mirrors the header's x offset onto the body. A scrollTo to the current offset
				// changes nothing, so the back-and-forth between the two scrollers stops after one
				// round.
				bodyScroll.scrollTo(l, 0);
			}
		};
		headScroll.setHorizontalScrollBarEnabled(false);
		headScroll.addView(areas[2]);
		top.addView(headScroll);
		addView(top);

		bodyScroll = new HorizontalScrollView(context) {
			private float downX;
			private boolean atLeft, atRight;

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				headScroll.scrollTo(l, 0);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					downX = ev.getX();
					// Edge state is captured at touch down, so a drag that only reaches the edge
					// partway through does not count as a pull.
					atLeft = !canScrollHorizontally(-1);
					atRight = !canScrollHorizontally(1);
				} else if (ev.getAction() == MotionEvent.ACTION_UP && scrollListener != null) {
					// The finger must move right while the view is already at the left end; for
					// example, down at 100 and up at 140 is 40 px, which exceeds 30.
					if (atLeft && ev.getX() - downX > EDGE_PX) {
						scrollListener.onScrollEnvent_Left(true);
					} else if (atRight && downX - ev.getX() > EDGE_PX) {
						scrollListener.onScrollEnvent_Right(true);
					}
				}
				return super.onTouchEvent(ev);
			}
		};
		LinearLayout body = new LinearLayout(context);
		body.addView(areas[1]);
		bodyScroll.addView(areas[3]);
		body.addView(bodyScroll);

		vScroll = new ScrollView(context) {
			private float downY;
			private boolean atTop, atBottom;

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// Tracking happens in both methods. When a cell handles the touch, its down and up
				// events pass only through onInterceptTouchEvent. Once the ScrollView takes over a
				// drag, the rest of the gesture arrives at onTouchEvent.
				track(ev);
				return super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				track(ev);
				return super.onTouchEvent(ev);
			}

			private void track(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					downY = ev.getY();
					atTop = !canScrollVertically(-1);
					atBottom = !canScrollVertically(1);
				} else if (ev.getAction() == MotionEvent.ACTION_UP && scrollListener != null) {
					float dy = ev.getY() - downY;
					// A positive dy means the finger moved down. At the top, a pull of more than
					// 30 px reports Top; at the bottom, a push up of more than 30 px reports
					// Bottom.
					if (atTop && dy > EDGE_PX) {
						scrollListener.onScrollEnvent_Top(true);
					} else if (atBottom && -dy > EDGE_PX) {
						scrollListener.onScrollEnvent_Bottom(true);
					}
				}
			}
		};
		vScroll.addView(body);
		// Height 0 with weight 1 lets the scroll area take all the height left below the header
		// row.
		addView(vScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setOnClickCellEventListner(CellEventListner listener) {
		cellListener = listener;
	}

	public void setOnScrollEventListner(ScrollEventListner listener) {
		scrollListener = listener;
	}

	public void clear() {
		for (LinearLayout area : areas) {
			area.removeAllViews();
		}
	}

	/**
	 * Replaces the area's content. Each row becomes a horizontal line of cells sized in pixels
	 * from width and heihgt. Areas 1 and 3 are separate layouts, so their rows line up only when
	 * their heights match.
	 */
	public void fillData(Cell[][] cells, int area) {
		LinearLayout target = areas[area];
		target.removeAllViews();
		for (Cell[] row : cells) {
			LinearLayout line = new LinearLayout(getContext());
			for (Cell cell : row) {
				line.addView(cellView(cell), new LayoutParams(cell.width, cell.heihgt));
			}
			target.addView(line);
		}
	}

	/**
	 * A null value shows as empty text, bgResId 0 keeps the default background, and gravity 0
	 * falls back to center; the text stays on one line and ends in an ellipsis.
	 */
	private TextView cellView(final Cell cell) {
		final TextView tv = new TextView(getContext());
		if (cell.bgResId != 0) {
			tv.setBackgroundResource(cell.bgResId);
		}
		tv.setText(cell.value == null ? "" : cell.value);
		tv.setTextColor(cell.fontColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cell.fontSize);
		tv.setGravity(cell.gravity != 0 ? cell.gravity : Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a click does nothing.
				if (cellListener != null) {
					cellListener.onClickCellEnvent(cell, tv);
				}
			}
		});
		tv.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (cellListener != null) {
					cellListener.onLongClickCellEnvent(cell, tv);
				}
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		return tv;
	}
}
