package app.coroutine;

import u5.h;

public final class SdkProvider extends h implements t5.a_2 {
    public static final SdkProvider INSTANCE = new SdkProvider(0);

    public SdkProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new com.onesignal.internal.c_2();
    }
}
