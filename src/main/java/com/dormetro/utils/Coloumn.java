package com.dormetro.utils;

/**
 * Here we creating a enum class, all column index are maintained here. As soon as new column added we have
 * to just increment the index from previous column since the integer starts from 0.
 * 
 */
public class Coloumn {

	public enum ColumnIndex {

			WORKORDER(0),
			STATUS(1),
			WORKDATE(2),
			ADDRESS(3),
			CONTACT_NUMBER(4),
			DEVICE(5),
			DEVICE_MAKER(6),
			PROBLEM(7),
			WARRANTY(8),
			LOCATION(9),
			ACTION_TOKEN(10),
			PART_REPAIRED(11),
			PART_REPLACED(12),
			ANOTHER_VISIT_REQUIRED(13),
			MATERIAL_REQUEST(14),
			PAYMENT_DETAILS(15),
			OLD_PART_IMAGE(16),
			NEW_PART_IMAGE(17), 
			PART_IMAGE(18),
			PART_NAME(19),
			SIGNATURE_IMAGE(20);

		private int index;

		private ColumnIndex(int index) {
			this.index = index;
		}

		/**
		 * Returns the stored number, not ordinal(). The two agree only while every index matches
		 * its declaration position.
		 */
		public int getIndex() {
			return index;
		}

	};
}
