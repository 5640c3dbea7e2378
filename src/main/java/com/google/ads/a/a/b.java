package com.google.ads.a.a;

import com.google.android.gms.internal.pt;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsn$zza;

public final class b extends pt
{
	public String a = "";

	public b()
	{
		this.S = -1;
	}

	@Override
	protected final int a()
	{
		int n = super.a();
		if( ! this.a.equals("") )
			n += zzsn.b( 1, this.a );

		return n;
	}

	@Override
	public final void a( zzsn output ) throws zzsn$zza
	{
		if( ! this.a.equals( "" ) )
			output.a( 1, this.a );

		super.a( output );
	}

}
