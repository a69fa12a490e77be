package com.belviria.SKB.Mobile.Editor;

/**
 * 2차원 실수좌표. CornerPoint의 실수형입니다. int 인자도 float으로 넓혀져 받습니다.
 */
class FloatPoint
{
	public float x;
	public float y;

	public FloatPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
