/*
 * Builds a relic artifact that collects texture steps, attaches to a scene, and loads its model
 * through RelicLoader, yielding null if loading throws.
 */
package b.c;

public final class Relic extends Artifact {

    public Relic(short type, String name) {
        super((byte) 5, type, type, name, (byte) 0);
        stepCount = 2;
        priority = 1;
        label = name;
    }

    public final void addStep(String texture, byte w, byte h) {
        steps.addStep(new Step(0, texture, w, h));
    }

    public final void attachAt(Scene parent, int tileX, int tileY, int relType) {
        super.attachAt(parent, tileX, tileY, relType);
        // Runs the inherited four-argument attach first, then the three-argument overload with the
        // same tile position.
        attachAt(parent, tileX, tileY);
    }

    public final Model load() {

        Model relic = null;

        try {
            relic = RelicLoader.createRelic(source, RelicLoader.registry, (short) 6000);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return relic;
    }
}
