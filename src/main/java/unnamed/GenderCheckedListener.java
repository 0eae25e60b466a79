/*
 * Keeps the two gender radio buttons of EditDialogFragment opposite: when the watched button
 * changes, the other one is set to the reverse state, with kind 0 updating mGirlBox and kind 1
 * updating mBoyBox.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldatra.ilisten.base.widget.CustomRadioButton;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.EditDialogFragment;

public final class GenderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // requireView throws an IllegalStateException if the fragment has no view at this
            // point.
            CustomRadioButton customRadioButton = (CustomRadioButton) ((EditDialogFragment) this.owner).requireView().findViewById(R.id.mBoyBox);
            customRadioButton.setChecked(!checked);
        } else {
            CustomRadioButton customRadioButton2 = (CustomRadioButton) ((EditDialogFragment) this.owner).requireView().findViewById(R.id.mGirlBox);
            customRadioButton2.setChecked(!checked);
        }
    }

    public GenderCheckedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
