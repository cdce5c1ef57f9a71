// Progress of the image loading: the steps to do and the step reached.
public final class Loader {
	public static int loadStep;
	public static int timer;
	public boolean loading;
}
