package app.editor;

import account.UserAccess;

import jq.w1_2;

import ixvelio.app.remove.data.DailyLimitUsageConfig;
import ixvelio.app.remove.data.SaveCounter;

import usage.RemainingUsage;

/**
 * Per collected SaveCounter, recomputes the remaining daily counts for enhance video and editor
 * preview and stores them in owner.userState.
 */
public final class UsageLimitRefresher extends fn.i_2 implements mn.p_2 {
    public final BaseEditorViewModel owner;

    public UsageLimitRefresher(BaseEditorViewModel owner, dn.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final dn.e_2 create(Object value, dn.e_2 continuation) {
        UsageLimitRefresher usageLimitRefresher = new UsageLimitRefresher(this.owner, continuation);
        usageLimitRefresher.saveCounter = value;
        return usageLimitRefresher;
    }

    public Object saveCounter;

    @Override
    public final Object invokeSuspend(Object result) {
        Object current;
        w1_2 mutableStateFlow;
        RemainingUsage remainingUsage;
        Integer num;
        en.a_2 coroutineSingletons = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        SaveCounter saveCounter = (SaveCounter) this.saveCounter;
        // Stored on the owner before the state loop, so the latest counter is kept even when the
        // state already matches.
        this.owner.saveCounter = saveCounter;
        // Recomputes the remaining daily quota until the state update wins the compare-and-set
        do {
            mutableStateFlow = this.owner.userState;
            current = mutableStateFlow.getValue();
            RemainingUsage previous = (RemainingUsage) current;
            zm.q_2 lazy = this.owner.dailyLimitConfig;
            // When UserAccess.isTrue() holds, both remaining counts are null whatever the config
            // or counter says.
            if (UserAccess.isTrue()) {
                remainingUsage = new RemainingUsage(null, null);
            } else {
                Number enhanceVideo = ((DailyLimitUsageConfig) lazy.getValue()).getEnhanceVideo();
                // A null limit in the config gives a null remaining count. A null used count
                // counts as 0: limit 5 with 2 used gives 3, and with no count gives 5.
                if (enhanceVideo != null) {
                    int intValue = enhanceVideo.intValue();
                    Integer enhanceVideo2 = saveCounter.getEnhanceVideo();
                    // Not clamped at zero: limit 3 with 5 used gives -2.
                    num = Integer.valueOf(intValue - (enhanceVideo2 != null ? enhanceVideo2.intValue() : 0));
                } else {
                    num = null;
                }
                Number editorPreview = ((DailyLimitUsageConfig) lazy.getValue()).getEditorPreview();
                Integer editorPreviewLeft = null;
                if (editorPreview != null) {
                    Integer editorPreview2 = saveCounter.getEditorPreview();
                    editorPreviewLeft = Integer.valueOf(editorPreview.intValue() - (editorPreview2 != null ? editorPreview2.intValue() : 0));
                }
                remainingUsage = new RemainingUsage(num, editorPreviewLeft);
            }
        } while (!mutableStateFlow.j(current, remainingUsage));
        return zm.c0_2.a;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        UsageLimitRefresher refresher = (UsageLimitRefresher) this.create(value, (dn.e_2) continuation);
        zm.c0_2 unit = zm.c0_2.a;
        refresher.invokeSuspend(unit);
        return unit;
    }
}
