/*
 * Holds one group of names under the character ch. GroupItemEntity is an inner class, so each item
 * is created through its group, as in gEntity.new GroupItemEntity().
 */
package com.soltalio.yulebabyname;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupEntity implements Serializable{
	
	public char ch;
	public List<GroupItemEntity> GroupItemCollection = new ArrayList<GroupItemEntity>();
	
	public class GroupItemEntity implements Serializable
	{
		public String Name;
		public String Description;
		public String Id;
		/**
		 * Stored as text; a value above 0 means checked.
		 */
		public String Selected;
		public byte   Sex;
	}
}
