package com.example.myapp.ui.tools.countdown;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.example.myapp.ui.theme.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Cached composable lambdas used by the countdown screen.
public final class ComposableSingletons$CountdownScreenKt {
    public static final ComposableSingletons$CountdownScreenKt INSTANCE = new ComposableSingletons$CountdownScreenKt();
    /**
     * Each lambda is created once with a fixed key, so recompositions reuse the same instance
     * instead of allocating a new one; the key must match the one passed to traceEventStart.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_1228779248 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1228779248,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda__1228779248$lambda$0);
    private static Function3<RowScope, Composer, Integer, Unit> lambda$1754864107 = (Function3) ComposableLambdaKt.composableLambdaInstance(1754864107,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda_1754864107$lambda$1);
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_2067763543 = (Function3) ComposableLambdaKt.composableLambdaInstance(-2067763543,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda__2067763543$lambda$2);
    private static Function2<Composer, Integer, Unit> lambda$975242756 = (Function2) ComposableLambdaKt.composableLambdaInstance(975242756,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda_975242756$lambda$3);
    private static Function2<Composer, Integer, Unit> _lambda$_1250172973 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1250172973,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda__1250172973$lambda$4);
    private static Function2<Composer, Integer, Unit> lambda$912295804 = (Function2) ComposableLambdaKt.composableLambdaInstance(912295804,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda_912295804$lambda$5);
    private static Function2<Composer, Integer, Unit> _lambda$_1029813251 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1029813251,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda__1029813251$lambda$6);
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_711469062 = (Function3) ComposableLambdaKt.composableLambdaInstance(-711469062,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda__711469062$lambda$7);
    private static Function3<RowScope, Composer, Integer, Unit> lambda$1302376316 = (Function3) ComposableLambdaKt.composableLambdaInstance(1302376316,
            false,
            (Function3<RowScope, Composer, Integer, Unit>) ComposableSingletons$CountdownScreenKt::lambda_1302376316$lambda$8);

    static final Unit lambda__1228779248$lambda$0(Composer composer, int changed) {
        // The source information string links this group back to its position in the Kotlin screen
        // file for tooling; it does not affect behaviour.
        ComposerKt.sourceInformation(composer, "C45@1640L27:CountdownScreen.kt#svi49e");
        // Bits 0-1 of changed encode whether the caller's inputs changed; value 2 means nothing
        // changed, so the body may be skipped when the composer is not forcing recomposition.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are paired only while tracing runs; an early return between them
            // would leave the trace unbalanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1228779248, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$-1228779248.<anonymous> (CountdownScreen.kt:45)");
            }
            // The first argument after composer is the changed mask for Text; the last is the
            // default mask telling Text which parameters take their defaults, so both must be kept
            // in step with the positional arguments if any are altered.
            TextKt.Text_Nvy7gAk("＋", null, 0L, null, TextUnitKt.getSp(24), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 24582, 0, 262126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping must still close the group so the slot table stays aligned with the
            // previous composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda_975242756$lambda$3(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C196@6306L43:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(975242756, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$975242756.<anonymous> (CountdownScreen.kt:196)");
            }
            // Bold weight is passed explicitly, so the default mask clears the font weight bit
            // (262078) and the changed mask carries that argument's stability flag.
            TextKt.Text_Nvy7gAk("添加倒数日", null, 0L, null, 0L, null,
                    FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    1572870, 0, 262078);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda__1250172973$lambda$4(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C204@6630L10:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1250172973, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$-1250172973.<anonymous> (CountdownScreen.kt:204)");
            }
            TextKt.Text_Nvy7gAk("标题", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda_912295804$lambda$5(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C234@7929L10:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(912295804, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$912295804.<anonymous> (CountdownScreen.kt:234)");
            }
            TextKt.Text_Nvy7gAk("日期", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda__1029813251$lambda$6(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C235@7979L14:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1029813251, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$-1029813251.<anonymous> (CountdownScreen.kt:235)");
            }
            TextKt.Text_Nvy7gAk("点击选择日期", null, 0L, null, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda_1754864107$lambda$1(RowScope rowScope, Composer composer, int changed) {
        // The TextButton receiver scope must not be null, even though the label body never uses
        // it.
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        ComposerKt.sourceInformation(composer, "C249@8455L26:CountdownScreen.kt#svi49e");
        // For RowScope lambdas the mask 0x11 covers the force bit and the RowScope stability bits;
        // 16 means the scope is unchanged and nothing is forced, so the body may skip.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1754864107, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$1754864107.<anonymous> (CountdownScreen.kt:249)");
            }
            // The confirm label passes a colour from the theme, so its default mask differs from
            // the plain labels (262138 against 262142) by the colour bit.
            TextKt.Text_Nvy7gAk("确定", null, ColorKt.getOrange(), null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda__2067763543$lambda$2(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        ComposerKt.sourceInformation(composer, "C254@8595L33:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2067763543, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$-2067763543.<anonymous> (CountdownScreen.kt:254)");
            }
            // The cancel label uses the secondary text colour, again clearing the colour bit in
            // the default mask.
            TextKt.Text_Nvy7gAk("取消", null, ColorKt.getTextSecondary(), null, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda__711469062$lambda$7(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        ComposerKt.sourceInformation(composer, "C273@9288L26:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-711469062, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$-711469062.<anonymous> (CountdownScreen.kt:273)");
            }
            // This confirm label repeats the earlier one because each call site in the screen gets
            // its own cached lambda with its own key.
            TextKt.Text_Nvy7gAk("确定", null, ColorKt.getOrange(), null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda_1302376316$lambda$8(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
        ComposerKt.sourceInformation(composer, "C278@9465L33:CountdownScreen.kt#svi49e");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1302376316, changed, -1,
                        "com.example.myapp.ui.tools.countdown.ComposableSingletons$CountdownScreenKt.lambda$1302376316.<anonymous> (CountdownScreen.kt:278)");
            }
            TextKt.Text_Nvy7gAk("取消", null, ColorKt.getTextSecondary(), null, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters are the only way the screen reads these instances; each returns the same object
     * on every call.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_1029813251$app() {
        return _lambda$_1029813251;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1228779248$app() {
        return _lambda$_1228779248;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1250172973$app() {
        return _lambda$_1250172973;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_2067763543$app() {
        return _lambda$_2067763543;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_711469062$app() {
        return _lambda$_711469062;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$1302376316$app() {
        return lambda$1302376316;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$1754864107$app() {
        return lambda$1754864107;
    }

    public final Function2<Composer, Integer, Unit> getLambda$912295804$app() {
        return lambda$912295804;
    }

    public final Function2<Composer, Integer, Unit> getLambda$975242756$app() {
        return lambda$975242756;
    }
}
