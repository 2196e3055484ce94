// Stand-in for the Facebook SDK's share result, under the name AppActivity uses: Facebook's sharing
// service is not rebuilt here. A share answered OK carries nothing more.
package com.facebook.share.a_2;

public class a_3 {
}
