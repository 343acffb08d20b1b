/*
 * RxJava Consumer whose accept casts its argument to the type expected for caseId and keeps
 * nothing from it.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorSubscriber implements Consumer {

    public final int caseId;

    public ErrorSubscriber(final int caseId) {
        this.caseId = caseId;
    }

    // Responses and errors handled here are ignored
    @Override
    public final void accept(final Object object) {
        // Cases 0, 3, 5 and 7 expect a BaseResponse, while 1, 2, 4, 6 and every other id expect a
        // Throwable. An object of the wrong type throws ClassCastException, and that exception is
        // the only observable effect.
        switch (this.caseId) {
            case 0:
                final BaseResponse result1 = (BaseResponse) object;
                break;
            case 1:
                final Throwable exception1 = (Throwable) object;
                break;
            case 2:
                final Throwable exception2 = (Throwable) object;
                break;
            case 3:
                final BaseResponse result3 = (BaseResponse) object;
                break;
            case 4:
                final Throwable exception4 = (Throwable) object;
                break;
            case 5:
                final BaseResponse result5 = (BaseResponse) object;
                break;
            case 6:
                final Throwable exception6 = (Throwable) object;
                break;
            case 7:
                final BaseResponse result7 = (BaseResponse) object;
                break;
            default:
                final Throwable exception8 = (Throwable) object;
        }
    }

}
