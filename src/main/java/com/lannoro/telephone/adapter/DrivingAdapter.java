/*
 * Shows driver entries, each a JSON object, as rows of a list view that display each entry's
 * nickname. refreshDriverList swaps in new data and redraws, and getView reuses row views through
 * a ViewHolder kept in each view's tag.
 */
package com.lannoro.telephone.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoro.telephone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingAdapter
  extends BaseAdapter
{
  private Context context;
  private List<JSONObject> user;
  private ViewHolder viewHolder;
  
  public DrivingAdapter(Context context, List<JSONObject> user)
  {
    this.context = context;
    this.user = user;
  }
  
  public void refreshDriverList(List<JSONObject> user)
  {
    // A null list is replaced by an empty one, so getCount and getView still work after a refresh.
    if (user == null)
    {
      this.user = new ArrayList<JSONObject>();
    }
    else
    {
      this.user = user;
    }
    Log.e("Tag", "user长度:" + this.user.size());
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return this.user.size();
  }
  
  public Object getItem(int i)
  {
    return this.user.get(i);
  }
  
  public long getItemId(int i)
  {
    return 0L;
  }
  
  public View getView(int i, View view, ViewGroup viewGroup)
  {
    if (view == null)
    {
      view = View.inflate(viewGroup.getContext(), 
        R.layout.driving_item, null);
      
      this.viewHolder = new ViewHolder();
      this.viewHolder.nickName = view.findViewById(R.id.driving_phone);
      view.setTag(this.viewHolder);
    }
    else
    {
      this.viewHolder = ((ViewHolder)view.getTag());
    }
    Log.e("Tag", "驾驶员信息列表" + this.user.get(i));
    try
    {
      // Each entry is expected to hold "Nick" and "Ip"; a missing key is logged, and if "Nick" is
      // the one missing, a reused row keeps the text it showed before.
      this.viewHolder.nickName.setText(this.user.get(i).get("Nick")
        .toString());
      this.viewHolder.ipAddress = this.user.get(i).get("Ip").toString();
    }
    catch (JSONException e1)
    {
      e1.printStackTrace();
    }
    return view;
  }
  
  public class ViewHolder
  {
    TextView nickName;
    String ipAddress = null;
  }
}
