/*
 * Answers every shop purchase with an immediate success, charging nothing and keeping no state.
 */
package com.elriren.icemasterquest.screen.main.shop;

public class ShopDummy implements ShopInterface
{

	@Override
	public boolean buyBlockAdware()
	{
		// Returns true unconditionally, so callers always see a completed purchase.
		return true;
	}

	@Override
	public boolean buyDoubleCoins()
	{
		return true;
	}

	@Override
	public boolean buy5DollarCoins()
	{
		return true;
	}

	@Override
	public boolean buy10DollarCoins()
	{
		return true;
	}

	@Override
	public boolean buy20DollarCoins()
	{
		return true;
	}

	@Override
	public boolean buy50DollarCoins()
	{
		return true;
	}
}
