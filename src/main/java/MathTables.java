
/*
 * Fixed-point trigonometry on whole degrees, with results scaled by 1024. Alongside it are random
 * helpers, an integer square root, two in-place quicksorts over ObjectList, and small formatting
 * and resource wrappers. The static initializer registers the class and builds sinTable, then
 * derives the cosine and tangent tables from it. sin, cos and atan2 therefore depend on cinitclone
 * having run, including again after clears has nulled the tables.
 */
import java.util.Hashtable;
import java.util.Random;

public final class MathTables
{
	// Sine of 0..90 degrees in fixed point, scaled by 1024
	private static short[] sinTable;
	/**
	 * Cosine of 0..90 degrees, read from sinTable backwards: entry i holds sinTable[90 - i].
	 */
	private static short[] sinTableReversed;
	/**
	 * Tangent of 0..90 degrees scaled by 1024; 90 degrees, where the cosine is 0, holds
	 * 1000000000.
	 */
	private static int[] tanTable;
	private static Random random;
	
	public static void cinitclone()
	{
		// Entry 0 keeps its default of 0, so the sine of 0 degrees is 0.
		short[] table = new short[91];
		table[1] = 18;
		table[2] = 36;
		table[3] = 54;
		table[4] = 71;
		table[5] = 89;
		table[6] = 107;
		table[7] = 125;
		table[8] = 143;
		table[9] = 160;
		table[10] = 178;
		table[11] = 195;
		table[12] = 213;
		table[13] = 230;
		table[14] = 248;
		table[15] = 265;
		table[16] = 282;
		table[17] = 299;
		table[18] = 316;
		table[19] = 333;
		table[20] = 350;
		table[21] = 367;
		table[22] = 384;
		table[23] = 400;
		table[24] = 416;
		table[25] = 433;
		table[26] = 449;
		table[27] = 465;
		table[28] = 481;
		table[29] = 496;
		table[30] = 512;
		table[31] = 527;
		table[32] = 543;
		table[33] = 558;
		table[34] = 573;
		table[35] = 587;
		table[36] = 602;
		table[37] = 616;
		table[38] = 630;
		table[39] = 644;
		table[40] = 658;
		table[41] = 672;
		table[42] = 685;
		table[43] = 698;
		table[44] = 711;
		table[45] = 724;
		table[46] = 737;
		table[47] = 749;
		table[48] = 761;
		table[49] = 773;
		table[50] = 784;
		table[51] = 796;
		table[52] = 807;
		table[53] = 818;
		table[54] = 828;
		table[55] = 839;
		table[56] = 849;
		table[57] = 859;
		table[58] = 868;
		table[59] = 878;
		table[60] = 887;
		table[61] = 896;
		table[62] = 904;
		table[63] = 912;
		table[64] = 920;
		table[65] = 928;
		table[66] = 935;
		table[67] = 943;
		table[68] = 949;
		table[69] = 956;
		table[70] = 962;
		table[71] = 968;
		table[72] = 974;
		table[73] = 979;
		table[74] = 984;
		table[75] = 989;
		table[76] = 994;
		table[77] = 998;
		table[78] = 1002;
		table[79] = 1005;
		table[80] = 1008;
		table[81] = 1011;
		table[82] = 1014;
		table[83] = 1016;
		table[84] = 1018;
		table[85] = 1020;
		table[86] = 1022;
		table[87] = 1023;
		table[88] = 1023;
		table[89] = 1024;
		table[90] = 1024;
		sinTable = table;
		buildTangentTables();
		new Hashtable();
		random = new Random();
	}
	
	public static void buildTangentTables()
	{
		sinTableReversed = new short[91];
		tanTable = new int[91];
		for (int i = 0; i <= 90; i++)
		{
			sinTableReversed[i] = sinTable[90 - i];
			// Only i = 90 has a zero cosine, so the guard avoids dividing by zero there. At i = 45
			// both sides are 724, giving (724 << 10) / 724 = 1024.
			if (sinTableReversed[i] == 0) tanTable[i] = 1000000000;
			else tanTable[i] = (sinTable[i] << 10) / sinTableReversed[i];
		}
	}
	
	public static int sin(int angle)
	{
		int i;
		// The normalized angle is folded into 0..90 by quadrant. For sin(210), i = 210 falls in
		// the third branch and returns -sinTable[30] = -512.
		if ((i = normalizeAngle(angle)) >= 0 && i < 90) return sinTable[i];
		if (i >= 90 && i < 180) return sinTable[180 - i];
		if (i >= 180 && i < 270) return -sinTable[i - 180];
		return -sinTable[360 - i];
	}
	
	public static int cos(int angle)
	{
		int i;
		// Same folding with the cosine table and cosine signs: cos(120) returns
		// -sinTableReversed[60], which is -sinTable[30] = -512.
		if ((i = normalizeAngle(angle)) >= 0 && i < 90) return sinTableReversed[i];
		if (i >= 90 && i < 180) return -sinTableReversed[180 - i];
		if (i >= 180 && i < 270) return -sinTableReversed[i - 180];
		return sinTableReversed[360 - i];
	}
	
	/**
	 * Takes x first, then y. It scans for the first degree whose tangent reaches |y/x| * 1024,
	 * defaulting to 0 if none does, then moves the result into the right quadrant. For x = -10 and
	 * y = 10 the ratio is 1024, tanTable[44] = 987 is too small and tanTable[45] = 1024 matches,
	 * so 45 becomes 135. With x = 0 the result is 90 for positive y and 270 otherwise, including y
	 * = 0.
	 */
	public static int atan2(int x, int y)
	{
		int result;
		if (x != 0)
		{
			int ratio = abs((y << 10) / x);
			int angle = 0;
			int i = 0;
			while (true)
			{
				if (i > 90)
				{
					angle = 0;
					break;
				}
				if (tanTable[i] >= ratio)
				{
					angle = i;
					break;
				}
				i++;
			}
			result = angle;
			if (y >= 0 && x < 0) result = 180 - result;
			if (y < 0 && x < 0) result += 180;
			if (y < 0 && x >= 0) result = 360 - result;
		}
		else
		{
			result = (y > 0) ? 90 : 270;
		}
		return result;
	}
	
	public static int normalizeAngle(int degrees)
	{
		// Results lie in 0..360: -30 gives 360 + (-30) = 330, while -360 gives 360 + 0 = 360,
		// which sin and cos then handle in their last branch.
		if (degrees >= 360) degrees %= 360;
		if (degrees < 0) degrees = 360 + degrees % 360;
		return degrees;
	}
	
	public static int abs(int value)
	{
		if (value < 0) return -value;
		return value;
	}
	
	public static int nextInt(int bound)
	{
		// A bound of 0, 1 or less returns 0 without touching the generator.
		if (bound <= 1) return 0;
		return random.nextInt(bound);
	}
	
	public static int nextNonZero(int bound)
	{
		// The magnitude is drawn from 1..bound-1 with a random sign, redrawn while it is 0; a
		// bound of 1 or less acts as 2, giving plus or minus 1.
		if (bound <= 1) bound = 2;
		int value = 0;
		while (value == 0)
		{
			value = random.nextInt(bound);
			if (nextInt(2) == 0) value = -value;
		}
		return value;
	}
	
	public static int randomSigned(int min, int max)
	{
		// The magnitude lies in min..max-1 and the sign is flipped half of the time; max at or
		// below min acts as min + 1.
		if (max <= min) max = min + 1;
		int value = min + random.nextInt(max - min);
		if (nextInt(2) == 0) value = -value;
		return value;
	}
	
	public static int randomRange(int min, int max)
	{
		if (max <= min) max = min + 1;
		return min + random.nextInt(max - min);
	}
	
	public static int sqrt(int n)
	{
		if (n <= 0) return 0;
		// Heron's iteration i = i/2 + n/(2i), starting from (n + 1)/2, stopping once two estimates
		// differ by at most 1. For n = 10 the estimates run 5, 3, 2 and it returns 2.
		int i = (n + 1) / 2;
		int x;
		do
		{
			x = i;
			i = i / 2 + n / (i << 1);
		}
		while (abs(x - i) > 1);
		return i;
	}
	
	public static int manhattanDistance(int x1, int y1, int x2, int y2)
	{
		return abs(x1 - x2) + abs(y1 - y2);
	}
	
	public static void saveResource(java.lang.String fileName, byte[] data)
	{
		try
		{
			// Any failure while saving is swallowed, so the caller gets no indication of whether
			// the data was stored.
			ResourceStore.save(fileName, data);
			return;
		}
		catch (Exception e)
		{
			return;
		}
	}
	
	public static byte[] loadResource(java.lang.String fileName)
	{
		return ResourceStore.load(fileName);
	}
	
	public static void sortList(ObjectList list)
	{
		// Sorts the list in place by Order.bonus, ascending, using the last element of each range
		// as the pivot.
		quickSort(list, 0, list.size() - 1);
	}
	
	private static void quickSort(ObjectList list, int lo, int hi)
	{
		if (hi - lo <= 0) return;
		try
		{
			int pivotIdx = partition(list, lo, hi, ((Order) list.get(hi)).bonus);
			quickSort(list, lo, pivotIdx - 1);
			quickSort(list, pivotIdx + 1, hi);
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}
	
	private static int partition(ObjectList list, int lo, int hi, int pivot)
	{
		// i scans right for a bonus at least the pivot and j scans left for one at most the pivot.
		// When they cross, the element at i swaps with the pivot at hi and i is returned.
		// Exceptions are printed and the current i is returned.
		int i = lo - 1;
		int j = hi;
		try
		{
			while (true)
			{
				i++;
				if (((Order) list.get(i)).bonus >= pivot)
				{
					while (j > 0)
					{
						j--;
						if (((Order) list.get(j)).bonus <= pivot) break;
					}
					if (i >= j)
					{
						swap(list, i, hi);
						return i;
					}
					swap(list, i, j);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}
	
	private static void swap(ObjectList list, int i, int j)
	{
		Object temp = list.get(j);
		// Elements with equal bonus are left in place. ObjectList.set takes the object first and
		// the index second.
		if (((Order) list.get(j)).bonus != ((Order) list.get(i)).bonus)
		{
			list.set(list.get(i), j);
			list.set(temp, i);
		}
	}
	
	public static void sortByOrder(ObjectList list)
	{
		// Same quicksort as sortList, but keyed on Creature.priority.
		quickSortByOrder(list, 0, list.size() - 1);
	}
	
	private static void quickSortByOrder(ObjectList list, int lo, int hi)
	{
		if (hi - lo <= 0) return;
		try
		{
			int pivotIdx = partitionByOrder(list, lo, hi, ((Creature) list.get(hi)).priority);
			quickSortByOrder(list, lo, pivotIdx - 1);
			quickSortByOrder(list, pivotIdx + 1, hi);
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}
	
	private static int partitionByOrder(ObjectList list, int lo, int hi, int pivot)
	{
		int i = lo - 1;
		int j = hi;
		try
		{
			while (true)
			{
				i++;
				if (((Creature) list.get(i)).priority >= pivot)
				{
					while (j > 0)
					{
						j--;
						if (((Creature) list.get(j)).priority <= pivot) break;
					}
					if (i >= j)
					{
						swapByOrder(list, i, hi);
						return i;
					}
					swapByOrder(list, i, j);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}
	
	private static void swapByOrder(ObjectList list, int i, int j)
	{
		Object temp = list.get(j);
		if (((Creature) list.get(j)).priority != ((Creature) list.get(i)).priority)
		{
			list.set(list.get(i), j);
			list.set(temp, i);
		}
	}
	
	public static boolean rectsOverlap(Creature ca, Creature cb)
	{
		// The label fields are read as a rectangle: labelX and labelY give the corner, labelTimer
		// the width and labelFrames the height.
		int ax = ca.labelX;
		int ay = ca.labelY;
		int awi = ca.labelTimer;
		int ahi = ca.labelFrames;
		int bx = cb.labelX;
		int by = cb.labelY;
		int bwi = cb.labelTimer;
		int bhi = cb.labelFrames;
		// The four clauses together require the x ranges to overlap (either start lies in the
		// other's span) and the y ranges to overlap. Tests of ay against b are strict, while tests
		// of by against a are inclusive.
		if ((ax >= bx && ax <= bx + bwi && ay > by && ay < by + bhi)
			|| (bx >= ax && bx <= ax + awi && by >= ay && by <= ay + ahi)
			|| (ax >= bx && ax <= bx + bwi && by >= ay && by <= ay + ahi)
			|| (bx >= ax && bx <= ax + awi && ay > by && ay < by + bhi))
			return true;
		return false;
	}
	
	public static boolean isSubImageName(java.lang.String name)
	{
		if (name.length() >= 9 && name.substring(0, 9).compareTo("SUB_image") == 0) return true;
		return false;
	}
	
	public static java.lang.String formatTime(int minutes)
	{
		// 1440 or more minutes prints whole days and more than 60 prints whole hours, both
		// truncated: 1500 gives 1 day and 150 gives 2 hours. Exactly 60 prints 60 minutes.
		if (minutes >= 1440)
			return (new StringBuffer(String.valueOf(minutes / 1440))).append(" ").append(Strings.dayUnit).toString();
		if (minutes > 60)
			return (new StringBuffer(String.valueOf(minutes / 60))).append(" ").append(Strings.hourUnit).toString();
		return (new StringBuffer(String.valueOf(minutes))).append(" ").append(Strings.minuteUnit).toString();
	}
	
	public static void clears()
	{
		// After this, sin, cos, atan2 and the random helpers throw NullPointerException until
		// cinitclone runs again.
		sinTable = null;
		sinTableReversed = null;
		tanTable = null;
		random = null;
	}
	
	static
	{
		Static.regClass(81);
		cinitclone();
	}
}
