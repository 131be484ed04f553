/*
 * Converts between bytes and standard Base64 text with '=' padding. decode looks up each character
 * in a static 256-entry table and skips any character that maps to -1, such as '=' and whitespace.
 * encode packs each group of three input bytes into four characters.
 */
package org.cocos2dx.cpp;

public class Base64Util 
{
    private static char[]alphabet="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();  
    private static byte[]codes=new byte[256];          
    static
    {  
        for(int i=0;i<256;i++)codes[i]=-1;          
        for(int i='A';i<='Z';i++)codes[i]=(byte)(i-'A');  
        for(int i='a';i<='z';i++)codes[i]=(byte)(26+i-'a');  
        for(int i='0';i<='9';i++)codes[i]=(byte)(52+i-'0');  
        codes['+']=62;  
        codes['/']=63;  
    }    
      
    public static byte[]decode(String s)
    {  
        int j;                                                              
        int len=s.length(); 
        // Only real digits are counted, so the buffer size comes out exact; codes above 255 are
        // skipped before the table is indexed.
        for(int i =0; i < s.length(); i++)
        {
            if(s.charAt(i) >255 || codes[s.charAt(i)] <0)
                len--;
        }
        int byteCount=(len/4)*3;  
        // A leftover of 2 or 3 digits carries 1 or 2 bytes; for example "TWE=" has 3 digits and
        // decodes to 2 bytes.
        switch(len%4)
        {  
            case 3:byteCount+=2;break;  
            case 2:byteCount+=1;break;  
        }  
        byte[]buffer=new byte[byteCount];
        int bits=0,nBits=0;  
        int i=0,b;  
        for(j=0;j<s.length();j++)
        {  
            b=s.charAt(j)>255?-1:codes[s.charAt(j)];  
            if(b>=0)
            {  
                bits=(bits<<6)|b;  
                nBits+=6;  
                if(nBits>=8)
                {  
                    nBits-=8;  
                    buffer[i++]=(byte)((bits>>nBits)&0x00FF);  
                }    
            }    
        }
        if(i!=buffer.length)
            return new byte[0];  
        return buffer;  
    }
      
    public static String encode(byte[]a)
    {  
        return encode(a,a.length);  
    }  
      
    /**
     * n must not exceed a.length; n = 4 gives (4+2)/3 = 2 blocks, which is 8 characters.
     */
    public static String encode(byte[]a,int n)
    {  
        int blockCount=(n+2)/3;  
        char[]buffer=new char[blockCount*4];  
        int i,j,k,l,b1;  
        for(i=0,j=0;i<n;)
        {
            // Up to three bytes go big-endian into 24 bits, and l records whether the second byte
            // (bit 1) and the third byte (bit 0) exist.
            b1 =a[i]&0x00FF;
            b1 <<=8;
            l =0;
            if(i +1 <n)
            {  
                l |=2;  
                b1 |=a[i+1]&0x00FF;  
            }  
            b1 <<=8;  
            if(i +2 <n)
            {  
                l |=1;  
                b1 |=a[i+2]&0x00FF;  
            }  
            // the first two characters are always data; the last two become '=' padding when their byte is missing
            for(k=3;k>=0;k--)
            {  
                // Characters are written right to left from the low 6 bits, so the single byte 'M'
                // encodes as "TQ==".
                buffer[j+k]=alphabet[(k<=1||(l&1)!=0)?(b1&63):64];  
                b1>>=6;  
                l >>=1;  
            }  
            i +=3;
            j +=4;
        }
        return new String(buffer);  
    }
}
