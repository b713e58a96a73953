/*
 * Receives CustGridView drag callbacks: moves and drops through onDrop, drag end through
 * onEndDrop.
 */
package com.talmerix.appcontroler.view;

public interface OnDropListener {

	public void onDrop(int dragSrcPosition, int x, int y);
	public void onEndDrop(int dragSrcPosition, int x, int y);
}
