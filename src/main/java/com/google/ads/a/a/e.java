package com.google.ads.a.a;

import com.google.android.gms.internal.ps;
import com.google.android.gms.internal.pt;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsn$zza;

public final class e extends pt
{
	private static volatile e[] c;

	public Long a = null;
	public Long b = null;

	public e()
	{
		this.S = -1;
	}

	public static e[] b_()
	{
		if (c == null) {
			synchronized (ps.a) {
				if (c == null) {
					c = new e[0];
				}
			}
		}
		return c;
	}

	@Override
	protected final int a() {
		int n = super.a();
		if (this.a != null) {
			n += zzsn.b(1, this.a.longValue());
		}
		if (this.b != null) {
			n += zzsn.b(2, this.b.longValue());
		}
		return n;
	}

	@Override
	public final void a(zzsn output) throws zzsn$zza {
		if (this.a != null) {
			output.a(1, this.a.longValue());
		}
		if (this.b != null) {
			output.a(2, this.b.longValue());
		}
		super.a(output);
	}
}
