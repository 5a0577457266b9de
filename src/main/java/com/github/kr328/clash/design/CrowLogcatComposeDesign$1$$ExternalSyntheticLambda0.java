/*
 * Zero-argument callback that the log viewer content passes to its screen. Each instance is fixed
 * to one action and, when invoked, posts the matching request to the design's request channel.
 */
package com.github.kr328.clash.design;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CrowLogcatComposeDesign$1$$ExternalSyntheticLambda0 implements Function0 {
    public final int action;
    public final CrowLogcatComposeDesign design;

    public CrowLogcatComposeDesign$1$$ExternalSyntheticLambda0(CrowLogcatComposeDesign design, int action) {
        this.action = action;
        this.design = design;
    }

    // 0 sends Close, 1 sends Share, anything else sends Delete
    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                // The trySend result is ignored, so a request the channel does not accept is
                // dropped without notice.
                design.requests.trySend_JP2dKIU(CrowLogcatComposeDesign$Request.Close);
                return Unit.INSTANCE;
            case 1:
                design.requests.trySend_JP2dKIU(CrowLogcatComposeDesign$Request.Share);
                return Unit.INSTANCE;
            default:
                design.requests.trySend_JP2dKIU(CrowLogcatComposeDesign$Request.Delete);
                return Unit.INSTANCE;
        }
    }
}
