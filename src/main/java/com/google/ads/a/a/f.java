package com.google.ads.a.a;

import com.google.android.gms.internal.pt;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsn$zza;

public final class f extends pt
{
	public Long a;
	public Integer b;
	public Boolean c;
	public Integer d;

	@Override
	protected final int a() {
		int n = super.a();
		if (this.a != null) {
			n += zzsn.b(1, this.a.longValue());
		}
		if (this.b != null) {
			n += zzsn.b(2, this.b.intValue());
		}
		if (this.c != null) {
			this.c.booleanValue();
			n += zzsn.a(3);
		}
		if (this.d != null) {
			n += zzsn.b(4, this.d.intValue());
		}
		return n;
	}

	@Override
	public final void a(zzsn output) throws zzsn$zza {
		if (this.a != null) {
			output.a(1, this.a.longValue());
		}
		if (this.b != null) {
			output.a(2, this.b.intValue());
		}
		if (this.c != null) {
			output.a(3, this.c.booleanValue());
		}
		if (this.d != null) {
			output.a(4, this.d.intValue());
		}
		super.a(output);
	}
}
