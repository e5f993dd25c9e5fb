/*
 * Callback that receives the province, city and area names chosen on confirm.
 */
package com.alsania.app.weight.wheelview;

public abstract interface SelectAddressInterface
{
  public abstract void setAreaString(String provinceName, String cityName, String areaName);
}
