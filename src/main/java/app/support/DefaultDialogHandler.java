/*
 * Dialog handler that passes only the callback to DialogHandler and returns false from onResult
 * whatever choice and parameter arrive.
 */
package app.support;

import com.prisanex.pluto.app.PlutoApplication;

import common.DialogCallback;
import common.DialogHandler;

public class DefaultDialogHandler extends DialogHandler {
    public DefaultDialogHandler(PlutoApplication plutoApp, DialogCallback appCallback) {
        super(appCallback);
    }

    @Override
    public boolean onResult(int which, String otherParam) {
        return false;
    }


}
