/*
 * Four callbacks, one per edge, each passing a flag for that edge.
 */
package com.valvalio.event.excel;

public interface ScrollEventListner {
	void onScrollEnvent_Top(boolean isScrollTop);

	void onScrollEnvent_Bottom(boolean isScrollBottom);

	void onScrollEnvent_Left(boolean isScrollLeft);

	void onScrollEnvent_Right(boolean isScrolRight);
}
