/*
 * Declares an abstract byte buffer type that implements ByteBufLike and can be ordered against
 * other instances through Comparable. Every member is abstract, so the class holds no fields or
 * logic and each concrete subclass supplies all behaviour. By their types, the members include
 * getters that return a byte, char, short, int, long, float or double, some taking an int index.
 * Others take such values, byte arrays, ByteBuffers or another bp4 and return a bp4. There are
 * also methods for byte order, ByteBuffer views, Charset-based strings and transfers to and from
 * streams and NIO channels.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;

/**
 * Comparable<bp4> limits compareTo to other instances of this type; comparing with any other class
 * does not compile.
 */
public abstract class bp4 implements ByteBufLike, Comparable<bp4> {

    public abstract int A4(int i);

    public abstract int A5();

    public abstract bp4 A6(int i);

    public abstract bp4 B2();

    public abstract boolean B4();

    public abstract bp4 B5(int i);

    public abstract bp4 B6(long l);

    public abstract boolean C4();

    public abstract bp4 C5();

    public abstract bp4 C6(long l);

    public abstract int D2(int i, boolean flag);

    public abstract int D4(int i, int j, byte b);

    public abstract bp4 D5();

    public abstract bp4 D6(int i);

    /**
     * E4, O4 and P4 return a single ByteBuffer and R4 and S4 return an array of them, so callers
     * get NIO views without copying through byte arrays only if implementations share storage.
     */
    public abstract ByteBuffer E4(int i, int j);

    @Override
    public abstract bp4 g();

    public abstract bp4 E6(int i);

    public abstract int F1(int i, byte b);

    public abstract boolean F4();

    @Override
    public abstract bp4 d(int i);

    public abstract bp4 F6(int i);

    public abstract int G1(int i, int j, byte b);

    public abstract boolean G4();

    public abstract bp4 G5(int i, boolean flag);

    public abstract bp4 G6(int i);

    public abstract boolean H4(int i);

    public abstract bp4 H5(int i, int j);

    public abstract bp4 H6(int i);

    public abstract boolean I4(int i);

    /**
     * Each method taking an InputStream, OutputStream, ScatteringByteChannel or
     * GatheringByteChannel declares IOException, so its callers must catch or rethrow that checked
     * exception.
     */
    public abstract int I5(int i, InputStream in, int j) throws IOException;

    public abstract int I6();

    public abstract bp4 J4();

    public abstract int J5(int i, ScatteringByteChannel channel, int j) throws IOException;

    public abstract bp4 J6(int i);

    public abstract int K1();

    public abstract bp4 K4();

    /**
     * Many methods return bp4, which lets calls be chained on the returned value.
     */
    public abstract bp4 K5(int i, bp4 buf);

    public abstract byte L3(int i);

    public abstract int L4();

    public abstract bp4 L5(int i, bp4 buf, int j);

    public abstract bp4 M1(int i);

    public abstract int M4();

    public abstract bp4 M5(int i, bp4 buf, int j, int k);

    public abstract long N4();

    public abstract bp4 N5(int i, ByteBuffer buffer);

    public abstract ByteBuffer O4();

    public abstract bp4 O5(int i, byte[] bytes);

    public abstract bp4 P1();

    public abstract ByteBuffer P4(int i, int j);

    public abstract bp4 P5(int i, byte[] bytes, int j, int k);

    public abstract int Q4();

    public abstract bp4 Q5(int i, int j);

    public abstract ByteBuffer[] R4();

    public abstract bp4 R5(int i, double d);

    /**
     * Redeclared abstract, so each concrete subclass must define its own ordering; keeping it in
     * line with equals is up to the subclass.
     */
    @Override
    public abstract int compareTo(bp4 other);

    public abstract ByteBuffer[] S4(int i, int j);

    public abstract bp4 S5(int i, float f);

    /**
     * T4 takes a ByteOrder and returns a bp4, while U4 reports a ByteOrder.
     */
    public abstract bp4 T4(ByteOrder order);

    public abstract bp4 T5(int i, int j);

    public abstract ByteOrder U4();

    public abstract bp4 U5(int i, int j);

    public abstract int V3(int i, GatheringByteChannel channel, int j) throws IOException;

    public abstract boolean V4();

    public abstract bp4 V5(int i, int j);

    public abstract byte W4();

    public abstract bp4 W5(int i, long l);

    public abstract bp4 X2(int i);

    public abstract bp4 X3(int i, bp4 buf);

    public abstract int X4(GatheringByteChannel channel, int i) throws IOException;

    public abstract bp4 X5(int i, long l);

    public abstract bp4 Y4(int i);

    public abstract bp4 Y5(int i, int j);

    /**
     * Z2, a3, d3 and i3 take an h05 and return an int, two of them with an extra pair of int
     * arguments.
     */
    public abstract int Z2(int i, int j, h05 processor);

    public abstract bp4 Z4(bp4 buf);

    public abstract bp4 Z5(int i, int j);

    public abstract cp4 a0();

    public abstract int a3(h05 processor);

    public abstract bp4 a4(int i, bp4 buf, int j);

    public abstract bp4 a5(bp4 buf, int i);

    public abstract bp4 a6(int i, int j);

    public abstract bp4 b5(bp4 buf, int i, int j);

    public abstract bp4 b6(int i, int j);

    public abstract bp4 c5(OutputStream out, int i) throws IOException;

    public abstract bp4 c6(int i, int j);

    public abstract int d3(int i, int j, h05 processor);

    public abstract bp4 d4(int i, bp4 buf, int j, int k);

    public abstract bp4 d5(ByteBuffer buffer);

    public abstract bp4 d6(int i);

    public abstract bp4 e2();

    public abstract bp4 e5(byte[] bytes);

    public abstract bp4 e6();

    /**
     * equals, hashCode and toString are redeclared abstract, which forces every concrete subclass
     * to override them instead of inheriting the versions from Object.
     */
    @Override
    public abstract boolean equals(Object o);

    public abstract bp4 f4(int i, OutputStream out, int j) throws IOException;

    public abstract bp4 f5(byte[] bytes, int i, int j);

    public abstract bp4 f6(int i, int j);

    public abstract byte[] g1();

    public abstract bp4 g4(int i, ByteBuffer buffer);

    public abstract char g5();

    /**
     * g6 and h6 turn bytes into a String with the Charset passed in, g6 taking an extra pair of
     * int arguments.
     */
    public abstract String g6(int i, int j, Charset charset);

    public abstract int h1();

    public abstract bp4 h4(int i, byte[] bytes);

    public abstract double h5();

    public abstract String h6(Charset charset);

    @Override
    public abstract int hashCode();

    public abstract int i3(h05 processor);

    public abstract bp4 i4(int i, byte[] bytes, int j, int k);

    public abstract float i5();

    @Override
    public abstract bp4 e();

    public abstract char j4(int i);

    public abstract int j5();

    @Override
    public abstract bp4 f(Object o);

    public abstract boolean k3(int i);

    public abstract double k4(int i);

    public abstract int k5();

    public abstract bp4 k6();

    public abstract float l4(int i);

    public abstract long l5();

    public abstract int l6();

    public abstract int m4(int i);

    public abstract long m5();

    public abstract bp4 m6(boolean flag);

    public abstract int n4(int i);

    public abstract int n5();

    public abstract bp4 n6(int i);

    public abstract bp4 o2(int i, int j);

    public abstract long o4(int i);

    public abstract int o5();

    public abstract int o6(InputStream in, int i) throws IOException;

    public abstract int p1(byte b);

    public abstract long p4(int i);

    public abstract short p5();

    public abstract int p6(ScatteringByteChannel channel, int i) throws IOException;

    public abstract bp4 q2();

    public abstract int q4(int i);

    public abstract short q5();

    public abstract bp4 q6(bp4 buf);

    public abstract int r4(int i);

    public abstract bp4 r5(int i);

    public abstract bp4 r6(bp4 buf, int i);

    public abstract bp4 s2();

    public abstract short s4(int i);

    public abstract short s5();

    public abstract bp4 s6(bp4 buf, int i, int j);

    public abstract short t4(int i);

    public abstract long t5();

    public abstract bp4 t6(ByteBuffer buffer);

    @Override
    public abstract String toString();

    public abstract boolean u3();

    public abstract short u4(int i);

    public abstract long u5();

    public abstract bp4 u6(byte[] bytes);

    public abstract long v4(int i);

    public abstract int v5();

    public abstract bp4 v6(byte[] bytes, int i, int j);

    public abstract long w4(int i);

    public abstract int w5();

    public abstract bp4 w6(int i);

    public abstract int x4(int i);

    public abstract int x5();

    public abstract bp4 x6(double d);

    public abstract int y4(int i);

    public abstract int y5();

    public abstract bp4 y6(float f);

    public abstract int z4(int i);

    public abstract int z5();

    public abstract bp4 z6(int i);
}
