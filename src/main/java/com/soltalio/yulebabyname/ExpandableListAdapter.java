/*
 * Renders a list of GroupEntity as an expandable list. Each group row shows its character and an
 * up or down arrow taken from groupStatus. Each child row shows a checkbox labelled with the name,
 * the description and a sex icon. Listeners registered in the constructor keep groupStatus in step
 * with expand and collapse. Checkbox clicks update both Settings.yuleSelectedName and the item's
 * Selected field in the shared list.
 */
package com.soltalio.yulebabyname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private List<GroupEntity> mGroupCollection;
	private ExpandableListView mExpandableListView;
	private Context mContext;
	/**
	 * One entry per group, 1 for expanded and 0 for collapsed. It is sized once in the
	 * constructor, so the group list must not grow afterwards.
	 */
	private int[] groupStatus;
	/**
	 * Holds only the checkbox of the most recently bound child row.
	 */
	private CheckBox checkName;
	private yuleDBadapter dbadap;
	
	public void setDBadap(yuleDBadapter db)
	{
		dbadap = db;
	}

	public ExpandableListAdapter(Context context,
			ExpandableListView expandableListView,
			List<GroupEntity> groupList) {
		mContext = context;
		mGroupCollection = groupList;
		mExpandableListView = expandableListView;
		groupStatus = new int[mGroupCollection.size()];
		setListEvent();
	}

	private void setListEvent() {
		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					public void onGroupExpand(int groupPosition) {
						groupStatus[groupPosition] = 1;

					}
				});

		mExpandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					public void onGroupCollapse(int groupPosition) {
						groupStatus[groupPosition] = 0;
					}
				});
	}

	// This Function used to inflate parent rows view

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parentView) {
		// The holder stored in the view tag lets recycled rows skip findViewById.
		final GroupEntity group = (GroupEntity) getGroup(groupPosition);
		GroupHolder groupHolder = null;

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.list_group, null);

			groupHolder = new GroupHolder();
			groupHolder.img = (ImageView) convertView.findViewById(R.id.tag_img);
			groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
			convertView.setTag(groupHolder);
		} 
		else 
		{
			groupHolder = (GroupHolder) convertView.getTag();
		}

		// The arrow follows groupStatus, which the expand and collapse listeners keep current.
		if (groupStatus[groupPosition] == 0) {
			groupHolder.img.setImageResource(R.drawable.group_down);
		} else {
			groupHolder.img.setImageResource(R.drawable.group_up);
		}
		
		groupHolder.title.setText(Character.toString(group.ch));

		return convertView;
	}

	// This Function used to inflate child rows view
	@Override	
	public View getChildView(final int iGroup, final int iChild, boolean isLastChild,
			View convertView, ViewGroup parentView) 
	{		
		
		ChildHolder childHolder=null;
		if (convertView == null) 
		{       
			
			convertView = LayoutInflater.from(mContext).inflate(	R.layout.list_group_item, null);
			childHolder = new ChildHolder();
			childHolder.id = (TextView) convertView.findViewById(R.id.textViewIDinvis);
			childHolder.checkItem=(CheckBox)convertView.findViewById(R.id.checkBoxName);
			childHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			childHolder.img = (ImageView) convertView.findViewById(R.id.imageSex);
			
			convertView.setTag(childHolder);
		} 
		else 
		{
			childHolder = (ChildHolder) convertView.getTag();
		}		
		
		// Id must hold a decimal integer, or parseInt throws; the value is the key for
		// Settings.getSelected.
		final int id = Integer.parseInt(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Id);
		
		boolean bSelected = false;
		// A null Selected counts as unchecked; any value above 0 counts as checked. For example,
		// "1" gives checked and "0" gives unchecked.
		if( mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected != null ) 
		{
			if( Integer.parseInt(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected) > 0 ) 
			bSelected = true;	
		}
		
		checkName = childHolder.checkItem;
		// The listener is replaced on every bind because a recycled checkbox must act on the
		// current row's id, iGroup and iChild.
		checkName.setOnClickListener( new View.OnClickListener() 
		{
			@SuppressWarnings("null")
			@Override
			public void onClick(View v) 
			{
				// Looks up any existing selection for this id, so a check adds no duplicate and an
				// uncheck removes only what is there.
				yuleBabyName sname = Settings.getSelected(id);
				
				// Is the view now checked?
				CheckBox cb = (CheckBox) v;
				if(cb.isChecked()) 
				{
					// With bNameAngles on, a toast shows the name followed by the detail computed
					// for Settings.DayofWeek.
					if( Settings.bNameAngles )
					{
					    String sn = String.format("%s", cb.getText());
					    String si = String.format("[%s]\r\n%s", sn, Settings.yuleCompute.getDetail(sn, Settings.DayofWeek));					    
						Toast.makeText(mContext, si, Toast.LENGTH_SHORT  ).show();
					}
					if( sname == null )
					{
						yuleBabyName ybbn = new yuleBabyName() ;
						ybbn.setId(id);
						ybbn.setName(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Name);
						ybbn.setDescription(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Description);
						Settings.yuleSelectedName.add(ybbn);
					}
					
					mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected = Integer.toString(1);
					
				} 
				else 
				{
					if( sname != null )					
						Settings.yuleSelectedName.remove(sname);
					
					mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected = Integer.toString(0);
				}
			}
		});
		
		// Normalises Selected to "1" or "0" so later binds and saved state read a consistent
		// value.
		if( bSelected )
		{
			mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected = Integer.toString(1);
		}
		else
		{
			mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Selected = Integer.toString(0);
		}
		// setChecked does not trigger the click listener, so binding a row never changes the
		// selection list.
		childHolder.checkItem.setChecked( bSelected ); 
		childHolder.title.setText(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Description);
		childHolder.checkItem.setText(mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Name);
		// Sex 1 shows the boy icon, 2 shows the girl icon, and any other value shows the both
		// icon.
		if( mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Sex == 1 ) childHolder.img.setImageResource(R.drawable.boy);
		else if( mGroupCollection.get(iGroup).GroupItemCollection.get(iChild).Sex == 2 ) childHolder.img.setImageResource(R.drawable.girl);
		else childHolder.img.setImageResource(R.drawable.both);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroupCollection.get(groupPosition).GroupItemCollection.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupCollection.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupCollection.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are their positions.
		return groupPosition;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Shows a toast on every call and returns the item's Name.
		Toast.makeText(mContext, "get child", Toast.LENGTH_SHORT).show();
		String sChild = mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition).Name;

		return sChild;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * View caches kept in each row's tag by getGroupView and getChildView.
	 */
	class GroupHolder {
		TextView title;
		ImageView img;
	}

	class ChildHolder {
		TextView title;
		TextView id;
		CheckBox checkItem;
		ImageView img;
	}
	
}
