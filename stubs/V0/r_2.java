// Stand-in for the media engine's volume change event.
package V0;

import exo.PlayerListener;

import java.util.function.Consumer;

public final class r_2 implements Consumer<PlayerListener> {
    public final float volume;

    public r_2(float volume) {
        this.volume = volume;
    }

    @Override
    public void accept(PlayerListener listener) {
        listener.onVolumeChanged(volume);
    }
}
