/*
 * Connects a PlayerHolder to ChannelBinding with type byte 7, passing value-changed and
 * value-selected callbacks unchanged to PlayerHolder's static handlers with the same holder.
 */
package unnamed;

public final class PlayerControlBinding extends ChannelBinding {
    public final PlayerHolder value;

    public PlayerControlBinding(PlayerHolder playerholder) {
        super(playerholder, (byte) 7);
        this.value = playerholder;
    }

    @Override // unnamed.ChannelBinding
    public final void onValueChanged(int newValue) {
        PlayerHolder.handleValueChanged(this.value, newValue);
    }

    @Override // unnamed.ChannelBinding
    public final void onValueSelected(int selectedValue) {
        PlayerHolder.handleValueSelected(this.value, selectedValue);
    }
}
