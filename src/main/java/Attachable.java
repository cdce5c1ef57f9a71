/** Something a floating text can follow (its anchor point moves with it). */
public interface Attachable {
	int anchorX();

	int anchorY();
}
