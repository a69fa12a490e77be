package com.belviria.SKB.Mobile.Editor;

/**
 * 2차원 정수좌표.
 */
class CornerPoint
{
	/**
	 * Mutable. PointDragListener writes x and y directly, then the overlay redraws.
	 */
	public int x;
	public int y;

	/**
	 * 클래스의 생성자.
	 */
	public CornerPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
