/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a page's view to the container when
 * it is shown and removing it when it is destroyed.
 */
package com.lannoro.telephone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class address_user
  extends PagerAdapter
{
  private final Context context;
  private final List<View> mListPager;
  
  public address_user(Context context, List<View> mListPager)
  {
    this.context = context;
    this.mListPager = mListPager;
  }
  
  public int getCount()
  {
    return this.mListPager.size();
  }
  
  public Object instantiateItem(ViewGroup container, int position)
  {
    container.addView(this.mListPager.get(position), 0);
    // The view itself is returned as the page key, which is why isViewFromObject compares by
    // identity.
    return this.mListPager.get(position);
  }
  
  public boolean isViewFromObject(View view, Object o)
  {
    return view == o;
  }
  
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(this.mListPager.get(position));
  }
}
