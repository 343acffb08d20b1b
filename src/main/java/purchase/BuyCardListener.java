/*
 * Dialog click handler that opens the purchase screen with the current track's type, length and
 * radius, and waits for its result.
 */
package purchase;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellevan.minghuicalc.BuyActivity;
import com.tellevan.minghuicalc.MainActivity;

/**
 * "现在购买" in the purchase prompt of a refused calculation. BuyActivity is started for request
 * code 100, so MainActivity.onActivityResult runs the calculation again once the purchase is paid.
 */
public final class BuyCardListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public BuyCardListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The double-bend track is bought as a times card.
        boolean doubleBend = activity.checkedRadio.isChecked();
        // The radio state picks both the card flag and trackType: checked gives a times card with
        // type 2, unchecked gives type 1.
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra("selectTimesCardType", doubleBend);
        intent.putExtra("trackType", doubleBend ? 2 : 1);
        // bestCost goes as the total track length and curveParamA as the radius, both read at
        // click time rather than when the listener was built.
        intent.putExtra("totalTrackLength", activity.bestCost);
        intent.putExtra("trackRadius", activity.curveParamA);
        intent.putExtra("autoCalcWhenPaySuccess", true);
        activity.startActivityForResult(intent, 100);
    }
}
