package com.google.ads.a.a;

import com.google.android.gms.internal.pt;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsn$zza;

public final class d extends pt
{
  public String a = null;
  public String b = null;
  public Long c = null;
  public Long d = null;
  public Long e_3 = null;
  public Long f = null;
  public Long g = null;
  public Long h = null;
  public Long i = null;
  public Long j = null;
  public Long k = null;
  public Long l = null;
  public String m = null;
  public Long n = null;
  public Long o = null;
  public Long p = null;
  public Long q = null;
  public Long r = null;
  public Long s = null;
  public Long t = null;
  public Long u = null;
  public Long v = null;
  public String w = null;
  public String x = null;
  public Long y = null;
  public Long z = null;
  public Long A = null;
  public String B = null;
  public Long C = null;
  public Long D = null;
  public Long E = null;
  public f F = null;
  public Long G = null;
  public Long H = null;
  public Long I = null;
  public Long J = null;
  public e[] K = e.b_();
  public Long L = null;
  public String M = null;
  public Integer N = null;
  public Boolean O = null;
  public String P = null;
  public Long Q = null;
  public g R = null;

  public d()
  {
    this.S = -1;
  }

  @Override
  protected final int a()
  {
    int n = super.a();
    if (this.a != null) {
      n += zzsn.b(1, this.a);
    }
    if (this.b != null) {
      n += zzsn.b(2, this.b);
    }
    if (this.c != null) {
      n += zzsn.b(3, this.c.longValue());
    }
    if (this.d != null) {
      n += zzsn.b(4, this.d.longValue());
    }
    if (this.e_3 != null) {
      n += zzsn.b(5, this.e_3.longValue());
    }
    if (this.f != null) {
      n += zzsn.b(6, this.f.longValue());
    }
    if (this.g != null) {
      n += zzsn.b(7, this.g.longValue());
    }
    if (this.h != null) {
      n += zzsn.b(8, this.h.longValue());
    }
    if (this.i != null) {
      n += zzsn.b(9, this.i.longValue());
    }
    if (this.j != null) {
      n += zzsn.b(10, this.j.longValue());
    }
    if (this.k != null) {
      n += zzsn.b(11, this.k.longValue());
    }
    if (this.l != null) {
      n += zzsn.b(12, this.l.longValue());
    }
    if (this.m != null) {
      n += zzsn.b(13, this.m);
    }
    if (this.n != null) {
      n += zzsn.b(14, this.n.longValue());
    }
    if (this.o != null) {
      n += zzsn.b(15, this.o.longValue());
    }
    if (this.p != null) {
      n += zzsn.b(16, this.p.longValue());
    }
    if (this.q != null) {
      n += zzsn.b(17, this.q.longValue());
    }
    if (this.r != null) {
      n += zzsn.b(18, this.r.longValue());
    }
    if (this.s != null) {
      n += zzsn.b(19, this.s.longValue());
    }
    if (this.t != null) {
      n += zzsn.b(20, this.t.longValue());
    }
    if (this.L != null) {
      n += zzsn.b(21, this.L.longValue());
    }
    if (this.u != null) {
      n += zzsn.b(22, this.u.longValue());
    }
    if (this.v != null) {
      n += zzsn.b(23, this.v.longValue());
    }
    if (this.M != null) {
      n += zzsn.b(24, this.M);
    }
    if (this.Q != null) {
      n += zzsn.b(25, this.Q.longValue());
    }
    if (this.N != null) {
      n += zzsn.b(26, this.N.intValue());
    }
    if (this.w != null) {
      n += zzsn.b(27, this.w);
    }
    if (this.O != null) {
      this.O.booleanValue();
      n += zzsn.a(28);
    }
    if (this.x != null) {
      n += zzsn.b(29, this.x);
    }
    if (this.P != null) {
      n += zzsn.b(30, this.P);
    }
    if (this.y != null) {
      n += zzsn.b(31, this.y.longValue());
    }
    if (this.z != null) {
      n += zzsn.b(32, this.z.longValue());
    }
    if (this.A != null) {
      n += zzsn.b(33, this.A.longValue());
    }
    if (this.B != null) {
      n += zzsn.b(34, this.B);
    }
    if (this.C != null) {
      n += zzsn.b(35, this.C.longValue());
    }
    if (this.D != null) {
      n += zzsn.b(36, this.D.longValue());
    }
    if (this.E != null) {
      n += zzsn.b(37, this.E.longValue());
    }
    if (this.F != null) {
      n += zzsn.b(38, this.F);
    }
    if (this.G != null) {
      n += zzsn.b(39, this.G.longValue());
    }
    if (this.H != null) {
      n += zzsn.b(40, this.H.longValue());
    }
    if (this.I != null) {
      n += zzsn.b(41, this.I.longValue());
    }
    if (this.J != null) {
      n += zzsn.b(42, this.J.longValue());
    }
    if ((this.K != null) && (this.K.length > 0)) {
      for (int i = 0; i < this.K.length; i++) {
        e localLongPair = this.K[i];
        if (localLongPair != null) {
          n += zzsn.b(43, localLongPair);
        }
      }
    }
    if (this.R != null) {
      n += zzsn.b(201, this.R);
    }
    return n;
  }

  @Override
  public final void a(zzsn output)
    throws zzsn$zza
  {
    if (this.a != null) {
      output.a(1, this.a);
    }
    if (this.b != null) {
      output.a(2, this.b);
    }
    if (this.c != null) {
      output.a(3, this.c.longValue());
    }
    if (this.d != null) {
      output.a(4, this.d.longValue());
    }
    if (this.e_3 != null) {
      output.a(5, this.e_3.longValue());
    }
    if (this.f != null) {
      output.a(6, this.f.longValue());
    }
    if (this.g != null) {
      output.a(7, this.g.longValue());
    }
    if (this.h != null) {
      output.a(8, this.h.longValue());
    }
    if (this.i != null) {
      output.a(9, this.i.longValue());
    }
    if (this.j != null) {
      output.a(10, this.j.longValue());
    }
    if (this.k != null) {
      output.a(11, this.k.longValue());
    }
    if (this.l != null) {
      output.a(12, this.l.longValue());
    }
    if (this.m != null) {
      output.a(13, this.m);
    }
    if (this.n != null) {
      output.a(14, this.n.longValue());
    }
    if (this.o != null) {
      output.a(15, this.o.longValue());
    }
    if (this.p != null) {
      output.a(16, this.p.longValue());
    }
    if (this.q != null) {
      output.a(17, this.q.longValue());
    }
    if (this.r != null) {
      output.a(18, this.r.longValue());
    }
    if (this.s != null) {
      output.a(19, this.s.longValue());
    }
    if (this.t != null) {
      output.a(20, this.t.longValue());
    }
    if (this.L != null) {
      output.a(21, this.L.longValue());
    }
    if (this.u != null) {
      output.a(22, this.u.longValue());
    }
    if (this.v != null) {
      output.a(23, this.v.longValue());
    }
    if (this.M != null) {
      output.a(24, this.M);
    }
    if (this.Q != null) {
      output.a(25, this.Q.longValue());
    }
    if (this.N != null) {
      output.a(26, this.N.intValue());
    }
    if (this.w != null) {
      output.a(27, this.w);
    }
    if (this.O != null) {
      output.a(28, this.O.booleanValue());
    }
    if (this.x != null) {
      output.a(29, this.x);
    }
    if (this.P != null) {
      output.a(30, this.P);
    }
    if (this.y != null) {
      output.a(31, this.y.longValue());
    }
    if (this.z != null) {
      output.a(32, this.z.longValue());
    }
    if (this.A != null) {
      output.a(33, this.A.longValue());
    }
    if (this.B != null) {
      output.a(34, this.B);
    }
    if (this.C != null) {
      output.a(35, this.C.longValue());
    }
    if (this.D != null) {
      output.a(36, this.D.longValue());
    }
    if (this.E != null) {
      output.a(37, this.E.longValue());
    }
    if (this.F != null) {
      output.a(38, this.F);
    }
    if (this.G != null) {
      output.a(39, this.G.longValue());
    }
    if (this.H != null) {
      output.a(40, this.H.longValue());
    }
    if (this.I != null) {
      output.a(41, this.I.longValue());
    }
    if (this.J != null) {
      output.a(42, this.J.longValue());
    }
    if ((this.K != null) && (this.K.length > 0)) {
      for (int i = 0; i < this.K.length; i++) {
        e localLongPair = this.K[i];
        if (localLongPair != null) {
          output.a(43, localLongPair);
        }
      }
    }
    if (this.R != null) {
      output.a(201, this.R);
    }
    super.a(output);
  }
}
