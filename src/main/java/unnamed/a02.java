/*
 * Draws a styled two-state switch with Compose. SwitchStyled resolves the defaults: a p21.b
 * modifier, enabled set to true, and a color set built once and cached on the color scheme. It
 * then remembers one g41 interaction source, fixes the size to switchWidth by switchHeight and
 * calls SwitchContent. SwitchContent picks track, thumb and border colors from yz1 fields by the
 * enabled and checked state, and emits a track node with the thumb node nested inside. Each
 * function registers a restart lambda holding its inputs, so the composer can call it again.
 */
package unnamed;

public abstract class a02 {
    public static final float thumbDiameter = l5.K;
    public static final float uncheckedThumbDiameter = l5.U;
    public static final float switchWidth = l5.R;
    public static final float switchHeight = l5.O;
    /**
     * Gap between the thumb and the track edge on each side: if switchHeight were 32 and
     * thumbDiameter 24, this would be (32 - 24) / 2 = 4.
     */
    public static final float thumbPadding = (a02.switchHeight - a02.thumbDiameter) / 2.0F;
    public static final xv1 animationSpec = new xv1();

    public static final void SwitchStyled(boolean checked, s21 modifier, boolean enabled, yz1 colors, qg0 composer, int $changed) {
        composer.X(-263339167);
        // checked's slot gets 4 when composer.h returns true and 2 when it returns false; 0x196d80
        // sets fixed bits for other slots.
        int changed = $changed | (composer.h(checked) ? 4 : 2) | 0x196d80;
        yz1 resolvedColors;
        s21 resolvedModifier;
        // The body runs unless bit 0 is clear and every other bit of the 0x92493 mask is set, the
        // pattern 0x92492 (599186); in that case the else branch calls composer.R().
        if (composer.O(changed & 1, (0x92493 & changed) != 599186)) {
            composer.T();
            s21 defaultModifier = p21.b;
            int dirty;
            // Caller values are kept only when bit 0 of $changed is set and composer.y() is false.
            // In the other branch the modifier becomes p21.b, enabled becomes true and colors come
            // from the scheme's e0, whatever was passed.
            if (($changed & 1) != 0 && !composer.y()) {
                composer.R();
                dirty = changed & ~0x70000;
                resolvedModifier = modifier;
                resolvedColors = colors;
            } else {
                dq colorScheme = (dq) composer.k(fq.a);
                resolvedColors = colorScheme.e0;
                long surface = colorScheme.p;
                if (resolvedColors == null) {
                    // Build the default colors once and cache them on the color scheme
                    long checkedThumbColor = fq.c(colorScheme, l5.J);
                    long checkedTrackColor = fq.c(colorScheme, l5.M);
                    long transparent = yp.f;
                    long checkedIconColor = fq.c(colorScheme, l5.L);
                    long uncheckedThumbColor = fq.c(colorScheme, l5.T);
                    long uncheckedTrackColor = fq.c(colorScheme, l5.W);
                    long uncheckedBorderColor = fq.c(colorScheme, l5.S);
                    long uncheckedIconColor = fq.c(colorScheme, l5.V);
                    // Each disabled color sends an l5 value and an fq.c color through yp.b and
                    // then cg.t with the scheme's p, so these seven depend on p while the enabled
                    // ones do not.
                    long disabledCheckedThumbBase = fq.c(colorScheme, l5.v);
                    long disabledCheckedThumbColor = cg.t(yp.b(l5.w, disabledCheckedThumbBase), surface);
                    long disabledCheckedTrackBase = fq.c(colorScheme, l5.z);
                    float disabledTrackAlpha = l5.A;
                    long disabledCheckedTrackColor = cg.t(yp.b(disabledTrackAlpha, disabledCheckedTrackBase), surface);
                    long disabledCheckedIconBase = fq.c(colorScheme, l5.x);
                    long disabledCheckedIconColor = cg.t(yp.b(l5.y, disabledCheckedIconBase), surface);
                    long disabledUncheckedThumbBase = fq.c(colorScheme, l5.B);
                    long disabledUncheckedThumbColor = cg.t(yp.b(l5.C, disabledUncheckedThumbBase), surface);
                    long disabledUncheckedTrackColor = cg.t(yp.b(disabledTrackAlpha, fq.c(colorScheme, l5.F)), surface);
                    long disabledUncheckedBorderColor = cg.t(yp.b(disabledTrackAlpha, fq.c(colorScheme, l5.G)), surface);
                    long disabledUncheckedIconBase = fq.c(colorScheme, l5.D);
                    long disabledUncheckedIconColor = cg.t(yp.b(l5.E, disabledUncheckedIconBase), surface);
                    // yp.f fills both the checked and the disabled-checked border slots.
                    resolvedColors = new yz1(checkedThumbColor, checkedTrackColor, transparent, checkedIconColor,
                            uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor, uncheckedIconColor,
                            disabledCheckedThumbColor, disabledCheckedTrackColor, transparent, disabledCheckedIconColor,
                            disabledUncheckedThumbColor, disabledUncheckedTrackColor, disabledUncheckedBorderColor,
                            disabledUncheckedIconColor);
                    colorScheme.e0 = resolvedColors;
                }
                dirty = changed & ~0x70000;
                resolvedModifier = defaultModifier;
                enabled = true;
            }

            composer.r();
            composer.W(1768604058);
            Object remembered = composer.L();
            // gt.a marks an empty slot. The first composition creates the g41 and stores it with
            // g0; later ones get the same instance back from L().
            if (remembered == gt.a) {
                remembered = new g41();
                composer.g0(remembered);
            }
            g41 interactionSource = (g41) remembered;
            composer.q(false);
            s21 sizedModifier = kv1.k(resolvedModifier.c(defaultModifier));
            float width = a02.switchWidth;
            float height = a02.switchHeight;
            // dirty << 3 & 0x70 moves checked's bits 1 to 3 into SwitchContent's checked slot,
            // bits 4 to 6. 0x6180 fills the enabled slot and the slot checked with
            // composer.i(null), so SwitchContent does not query them again.
            SwitchContent(sizedModifier.c(new jv1(width, height, width, height, false)), checked, enabled,
                    resolvedColors, interactionSource, vt1.b(l5.H, composer), composer, dirty << 3 & 0x70 | 0x6180);
        } else {
            composer.R();
            resolvedModifier = modifier;
            resolvedColors = colors;
        }

        pk1 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            // The xi1 keeps the resolved modifier, enabled and colors with the original $changed
            // for the next call.
            endRestartGroup.d = new xi1(checked, resolvedModifier, enabled, resolvedColors, $changed, (byte) 1);
        }
    }

    public static final void SwitchContent(s21 modifier, boolean checked, boolean enabled, yz1 colors, g41 interactionSource, pt1 thumbShape, qg0 composer, int $changed) {
        composer.X(-670917213);
        int changed;
        // A slot whose bits in $changed are 0 is asked of the composer. The higher bit is set when
        // the call returns true and the lower when false: 4/2 modifier, 32/16 checked, 256/128
        // enabled, 2048/1024 colors, 16384/8192 the null slot, 131072/65536 interactionSource,
        // 1048576/524288 thumbShape.
        if (($changed & 6) == 0) {
            changed = (composer.g(modifier) ? 4 : 2) | $changed;
        } else {
            changed = $changed;
        }
        if (($changed & 0x30) == 0) {
            changed |= composer.h(checked) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            changed |= composer.h(enabled) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            changed |= composer.g(colors) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            changed |= composer.i(null) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            changed |= composer.g(interactionSource) ? 131072 : 65536;
        }
        if ((0x180000 & $changed) == 0) {
            changed |= composer.g(thumbShape) ? 1048576 : 524288;
        }
        // Skips only when bit 0 is clear and all seven lower bits (2, 16, 128, 1024, 8192, 65536,
        // 524288) are set, which is 0x92492. Any slot holding only its higher bit runs the body.
        if (composer.O(changed & 1, (0x92493 & changed) != 599186)) {
            // Enabled and checked select b, a and c for track, thumb and border. Enabled and
            // unchecked select f, e and g; disabled and checked select j, i and k; disabled and
            // unchecked select n, m and o. So enabled=false, checked=true uses j, i and k.
            long trackColor = enabled ? (checked ? colors.b : colors.f) : (checked ? colors.j : colors.n);
            long thumbColor = enabled ? (checked ? colors.a : colors.e) : (checked ? colors.i : colors.m);
            pt1 trackShape = vt1.b(l5.Q, composer);
            float borderWidth = l5.P;
            long borderColor = enabled ? (checked ? colors.c : colors.g) : (checked ? colors.k : colors.o);
            ww1 borderBrush = new ww1(borderColor);
            // The jg border element is chained onto the modifier first, then se2.j receives the
            // track color and track shape.
            s21 trackModifier = se2.j(modifier.c(new jg(borderWidth, borderBrush, trackShape)), trackColor, trackShape);
            s01 trackMeasurePolicy = ah.c(e3.f, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            id1 localMap = composer.m();
            s21 materializedTrack = wf.z(composer, trackModifier);
            at.c.getClass();
            composer.Z();
            boolean inserting = composer.S;
            ut nodeFactory = mr0.T;
            // While composer.S is true, nodeFactory goes to composer.l; otherwise composer.j0
            // runs. After either, the measure policy, local map, key hash and modifier are written
            // in that order.
            if (inserting) {
                composer.l(nodeFactory);
            } else {
                composer.j0();
            }
            qg setMeasurePolicy = e3.B;
            sv0.K(setMeasurePolicy, composer, trackMeasurePolicy);
            qg setLocalMap = e3.A;
            sv0.K(setLocalMap, composer, localMap);
            qg setCompositeKeyHash = e3.C;
            // The composite key hash is written only when inserting or when composer.L() holds a
            // different value.
            if (composer.S || !jo0.n(composer.L(), compositeKeyHash)) {
                xg1.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            qg setModifier = e3.z;
            sv0.K(setModifier, composer, materializedTrack);

            p21 emptyModifier = p21.b;
            lf thumbAlignment = e3.i;
            // The thumb is emitted before the closing calls of the track, so its node sits inside
            // the track. Its modifier chains fh.a.a with e3.i, an r52 built from interactionSource
            // and checked, and cl0.a with the interaction source, and then receives the thumb
            // color and shape.
            s21 thumbModifier = se2.j(
                    cl0.a(fh.a.a(emptyModifier, thumbAlignment).c(new r52(interactionSource, checked, kw0.c0(f31.FastSpatial, composer))),
                            interactionSource, rn1.a(l5.N / 2.0F, 4)),
                    thumbColor, thumbShape);
            s01 thumbMeasurePolicy = ah.c(e3.j, false);
            int thumbKeyHash = Long.hashCode(composer.T);
            id1 thumbLocalMap = composer.m();
            s21 materializedThumb = wf.z(composer, thumbModifier);
            composer.Z();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.j0();
            }
            sv0.K(setMeasurePolicy, composer, thumbMeasurePolicy);
            sv0.K(setLocalMap, composer, thumbLocalMap);
            if (composer.S || !jo0.n(composer.L(), thumbKeyHash)) {
                xg1.q(thumbKeyHash, composer, thumbKeyHash, setCompositeKeyHash);
            }
            sv0.K(setModifier, composer, materializedThumb);
            composer.W(1236071411);
            composer.q(false);
            composer.q(true);
            composer.q(true);
        } else {
            composer.R();
        }

        pk1 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            // The zz1 keeps all six arguments and the original $changed, so SwitchContent can be
            // called again with the same inputs.
            endRestartGroup.d = new zz1(modifier, checked, enabled, colors, interactionSource, thumbShape, $changed);
        }
    }
}
