package com.google.ads.a.a;

import com.google.android.gms.internal.pt;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsn$zza;

public final class g extends pt
{
  public Long a;
  public String b;
  public byte[] c;

  @Override
  protected final int a()
  {
    int n = super.a();
    if (this.a != null) {
      n += zzsn.b(1, this.a.longValue());
    }
    if (this.b != null) {
      n += zzsn.b(3, this.b);
    }
    if (this.c != null) {
      n += zzsn.b(4, this.c);
    }
    return n;
  }

  @Override
  public final void a(zzsn output)
    throws zzsn$zza
  {
    if (this.a != null) {
      output.a(1, this.a.longValue());
    }
    if (this.b != null) {
      output.a(3, this.b);
    }
    if (this.c != null) {
      output.a(4, this.c);
    }
    super.a(output);
  }
}
