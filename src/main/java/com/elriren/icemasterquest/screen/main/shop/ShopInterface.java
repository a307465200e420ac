/*
 * Purchase operations for the shop, each returning true when the purchase is treated as
 * successful.
 */
package com.elriren.icemasterquest.screen.main.shop;

public interface ShopInterface
{
	boolean buyBlockAdware();
	boolean buyDoubleCoins();
	boolean buy5DollarCoins();
	boolean buy10DollarCoins();
	boolean buy20DollarCoins();
	boolean buy50DollarCoins();
}
