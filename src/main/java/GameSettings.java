/*
 * Packs the Inventory auto-use modes and AutoUsePanel's selections into one byte record and saves
 * it as SUB_AUTO; any exception is silently dropped.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// Stores the auto-use settings chosen in AutoUsePanel in the RMS record SUB_AUTO.
public final class GameSettings {

	public static void apply() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(Inventory.autoMode);
			out.writeByte(Inventory.activeMode);
			out.writeByte(Inventory.itemsEnabled);
			out.writeByte(Inventory.flagLevel);
			short[][] selections = AutoUsePanel.selections;
			// Four mode bytes, a count byte, then for each selection its first value as a short
			// and its second as a byte; a null array stores a count of 0.
			int count = selections == null ? 0 : selections.length;
			out.writeByte(count);
			for (int i = 0; i < count; i++) {
				out.writeShort(selections[i][0]);
				out.writeByte(selections[i][1]);
			}
			out.close();
			MathTables.saveResource("SUB_AUTO", bytes.toByteArray());
		} catch (Exception e) {
		}
	}
}
