/*
 * Holds fixed lookup data and no logic: int constants named ID_ that hold small zero-based
 * positions, and int arrays named IDS_ that hold large identifier values. A caller reads an array
 * at a position, so the one rule joining the two kinds is that the position must be below that
 * array's length, and nothing here checks it. The arrays are built once, when the class is first
 * initialized, and the fields are never reassigned afterwards. Many values recur in several arrays
 * at different positions, so a position worked out for one array cannot be reused for another.
 */
package app.res;

/**
 * Attribute resource id arrays and the indices into them.
 */
public final class ResourceIds {
    /**
     * Each ID_ field is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into the classes that use it, and reading it does not
     * initialize this class. A changed value therefore reaches a caller only after that caller is
     * also recompiled.
     */
    public static final int ID_A = 3;
    /**
     * ID_A1 and ID_A2 both hold 1, and many other names share a value; for example ID_B0, ID_B7,
     * ID_C6 and ID_D1 are all 0. Shared values are harmless for array reads. Two equal constants
     * cannot both label cases of one switch statement, though, because Java rejects duplicate case
     * labels.
     */
    public static final int ID_A1 = 1;
    public static final int ID_A2 = 1;
    /**
     * As a worked read: IDS_a has 29 entries, at positions 0 to 28, so reading it at 15 gives its
     * sixteenth value, 2130969150. Reading the 6-entry IDS_e at 15 throws
     * ArrayIndexOutOfBoundsException instead. Whether a position fits depends wholly on the array
     * it is paired with.
     */
    public static final int ID_A3 = 15;
    public static final int ID_A5 = 12;
    /**
     * Positions from 35 upward fit only long arrays. IDS_I5 has 35 entries, so 35 is one past its
     * last slot, whereas IDS_A0 has 42 entries and accepts it. A short array such as IDS_m, with 3
     * entries, accepts only 0, 1 and 2.
     */
    public static final int ID_A8 = 35;
    public static final int ID_B = 4;
    /**
     * A position of 0 fits any array with at least one entry, including the single-value arrays
     * IDS_b, IDS_c and IDS_V1. It still fails on the two zero-length arrays IDS_d and IDS_q, where
     * no position is valid.
     */
    public static final int ID_B0 = 0;
    public static final int ID_B1 = 2;
    public static final int ID_B3 = 16;
    public static final int ID_B5 = 13;
    public static final int ID_B7 = 0;
    public static final int ID_B8 = 36;
    public static final int ID_C = 5;
    public static final int ID_C0 = 1;
    public static final int ID_C3 = 19;
    public static final int ID_C6 = 0;
    public static final int ID_C7 = 1;
    public static final int ID_C8 = 37;
    /**
     * ID_A through ID_I take the consecutive values 3 to 11 in name order with no number skipped,
     * so ID_D, the fourth of that run, is 6.
     */
    public static final int ID_D = 6;
    public static final int ID_D0 = 2;
    public static final int ID_D1 = 0;
    public static final int ID_D3 = 20;
    public static final int ID_D4 = 0;
    public static final int ID_D5 = 0;
    public static final int ID_D6 = 1;
    public static final int ID_D7 = 2;
    public static final int ID_D8 = 38;
    public static final int ID_E = 7;
    public static final int ID_E0 = 3;
    public static final int ID_E1 = 1;
    public static final int ID_E2 = 0;
    public static final int ID_E3 = 21;
    public static final int ID_E4 = 1;
    public static final int ID_E5 = 1;
    public static final int ID_E6 = 2;
    public static final int ID_E7 = 3;
    public static final int ID_E8 = 39;
    public static final int ID_F = 8;
    /**
     * The uppercase names ending in 0 climb by one from ID_B0 = 0 to ID_Z0 = 24, so ID_F0 sits
     * fifth at 4. ID_a1 holds 25, the next number after that run.
     */
    public static final int ID_F0 = 4;
    public static final int ID_F2 = 1;
    public static final int ID_F5 = 2;
    public static final int ID_F6 = 3;
    public static final int ID_F7 = 4;
    public static final int ID_F8 = 40;
    public static final int ID_G = 9;
    public static final int ID_G0 = 5;
    public static final int ID_G1 = 0;
    public static final int ID_G2 = 2;
    public static final int ID_G3 = 0;
    public static final int ID_G4 = 0;
    public static final int ID_G5 = 3;
    public static final int ID_G6 = 4;
    public static final int ID_G7 = 5;
    public static final int ID_G8 = 41;
    public static final int ID_H = 10;
    public static final int ID_H0 = 6;
    public static final int ID_H1 = 1;
    public static final int ID_H3 = 1;
    public static final int ID_H4 = 1;
    public static final int ID_H5 = 4;
    public static final int ID_H6 = 5;
    public static final int ID_H7 = 6;
    public static final int ID_H8 = 42;
    public static final int ID_I = 11;
    public static final int ID_I0 = 7;
    public static final int ID_I1 = 2;
    public static final int ID_I3 = 2;
    public static final int ID_I6 = 6;
    public static final int ID_I7 = 7;
    public static final int ID_I8 = 43;
    public static final int ID_J0 = 8;
    public static final int ID_J3 = 3;
    public static final int ID_J6 = 7;
    public static final int ID_J7 = 8;
    public static final int ID_J8 = 44;
    /**
     * ID_K through ID_R hold 1 to 8, which overlaps the 3 to 11 of ID_A through ID_I. Equal values
     * such as ID_M = 3 and ID_A = 3 belong to distinct names, and neither one implies the other.
     */
    public static final int ID_K = 1;
    public static final int ID_K0 = 9;
    public static final int ID_K4 = 0;
    public static final int ID_K6 = 8;
    public static final int ID_K7 = 9;
    public static final int ID_K8 = 45;
    public static final int ID_L = 2;
    public static final int ID_L0 = 10;
    public static final int ID_L3 = 1;
    public static final int ID_L4 = 1;
    public static final int ID_L6 = 9;
    public static final int ID_L7 = 10;
    public static final int ID_L8 = 46;
    public static final int ID_M = 3;
    public static final int ID_M0 = 11;
    public static final int ID_M3 = 2;
    public static final int ID_M4 = 2;
    public static final int ID_M7 = 12;
    public static final int ID_M8 = 47;
    public static final int ID_N = 4;
    public static final int ID_N0 = 12;
    public static final int ID_N3 = 3;
    public static final int ID_N7 = 14;
    public static final int ID_N8 = 48;
    public static final int ID_O = 5;
    public static final int ID_O0 = 13;
    public static final int ID_O3 = 4;
    public static final int ID_O4 = 0;
    public static final int ID_O8 = 49;
    public static final int ID_P = 6;
    public static final int ID_P0 = 14;
    public static final int ID_P3 = 6;
    public static final int ID_P4 = 1;
    public static final int ID_P5 = 0;
    public static final int ID_P7 = 0;
    public static final int ID_P8 = 50;
    public static final int ID_Q = 7;
    public static final int ID_Q0 = 15;
    public static final int ID_Q3 = 7;
    public static final int ID_Q4 = 2;
    public static final int ID_Q8 = 51;
    public static final int ID_R = 8;
    public static final int ID_R0 = 16;
    public static final int ID_R3 = 8;
    public static final int ID_R7 = 0;
    public static final int ID_R8 = 52;
    public static final int ID_S0 = 17;
    public static final int ID_S3 = 9;
    public static final int ID_S7 = 1;
    public static final int ID_S8 = 53;
    public static final int ID_T0 = 18;
    public static final int ID_T4 = 0;
    public static final int ID_T6 = 0;
    public static final int ID_T7 = 2;
    public static final int ID_T8 = 54;
    /**
     * ID_U, ID_V and ID_W hold 0, 1 and 2, as do ID_x, ID_y, ID_z and ID_n, ID_o, ID_p. Three
     * positions like these fit any array of three or more entries, such as IDS_m or IDS_t9.
     */
    public static final int ID_U = 0;
    public static final int ID_U0 = 19;
    public static final int ID_U3 = 0;
    public static final int ID_U4 = 1;
    public static final int ID_U7 = 3;
    public static final int ID_U8 = 55;
    public static final int ID_V = 1;
    public static final int ID_V0 = 20;
    public static final int ID_V3 = 1;
    public static final int ID_V4 = 2;
    public static final int ID_V5 = 0;
    public static final int ID_V6 = 0;
    public static final int ID_V7 = 4;
    public static final int ID_V8 = 56;
    public static final int ID_W = 2;
    public static final int ID_W0 = 21;
    public static final int ID_W3 = 2;
    public static final int ID_W4 = 3;
    public static final int ID_W6 = 1;
    public static final int ID_W7 = 5;
    public static final int ID_W8 = 57;
    public static final int ID_X0 = 22;
    public static final int ID_X1 = 0;
    public static final int ID_X3 = 3;
    public static final int ID_X4 = 4;
    public static final int ID_X6 = 2;
    public static final int ID_X7 = 6;
    public static final int ID_X8 = 58;
    public static final int ID_Y = 0;
    public static final int ID_Y0 = 23;
    public static final int ID_Y1 = 2;
    public static final int ID_Y2 = 0;
    public static final int ID_Y3 = 4;
    public static final int ID_Y7 = 7;
    public static final int ID_Y8 = 59;
    public static final int ID_Z = 1;
    public static final int ID_Z0 = 24;
    public static final int ID_Z1 = 3;
    public static final int ID_Z2 = 1;
    public static final int ID_Z3 = 5;
    public static final int ID_Z5 = 0;
    public static final int ID_Z6 = 0;
    public static final int ID_Z7 = 8;
    /**
     * At 62 this position needs an array of at least 63 entries. IDS_Q7, IDS_S2 and IDS_v are long
     * enough, while IDS_A0, at 42 entries, is not.
     */
    public static final int ID_Z8 = 62;
    public static final int ID_a0 = 2;
    public static final int ID_a1 = 25;
    public static final int ID_a2 = 4;
    public static final int ID_a3 = 2;
    public static final int ID_a4 = 6;
    public static final int ID_a6 = 1;
    public static final int ID_a7 = 1;
    public static final int ID_a8 = 9;
    /**
     * ID_a9 through ID_i9 run from 63 to 71 without a gap, one higher per letter.
     */
    public static final int ID_a9 = 63;
    public static final int ID_b0 = 3;
    public static final int ID_b1 = 26;
    public static final int ID_b2 = 5;
    public static final int ID_b3 = 3;
    public static final int ID_b4 = 7;
    public static final int ID_b6 = 2;
    public static final int ID_b7 = 2;
    public static final int ID_b8 = 10;
    public static final int ID_b9 = 64;
    public static final int ID_c0 = 4;
    public static final int ID_c1 = 27;
    public static final int ID_c2 = 6;
    public static final int ID_c4 = 8;
    public static final int ID_c6 = 3;
    public static final int ID_c7 = 3;
    public static final int ID_c8 = 11;
    public static final int ID_c9 = 65;
    public static final int ID_d0 = 5;
    public static final int ID_d1 = 28;
    public static final int ID_d4 = 9;
    public static final int ID_d6 = 4;
    public static final int ID_d7 = 4;
    public static final int ID_d8 = 12;
    public static final int ID_d9 = 66;
    public static final int ID_e0 = 6;
    public static final int ID_e1 = 29;
    public static final int ID_e2 = 0;
    public static final int ID_e3 = 0;
    public static final int ID_e6 = 5;
    public static final int ID_e7 = 5;
    public static final int ID_e8 = 13;
    public static final int ID_e9 = 67;
    public static final int ID_f0 = 7;
    public static final int ID_f1 = 30;
    public static final int ID_f2 = 1;
    public static final int ID_f3 = 1;
    public static final int ID_f4 = 0;
    public static final int ID_f6 = 6;
    public static final int ID_f7 = 6;
    public static final int ID_f8 = 14;
    public static final int ID_f9 = 68;
    public static final int ID_g0 = 8;
    public static final int ID_g1 = 31;
    public static final int ID_g3 = 2;
    public static final int ID_g4 = 1;
    public static final int ID_g6 = 7;
    public static final int ID_g7 = 7;
    public static final int ID_g8 = 15;
    public static final int ID_g9 = 69;
    public static final int ID_h0 = 9;
    public static final int ID_h1 = 32;
    public static final int ID_h2 = 0;
    public static final int ID_h3 = 3;
    public static final int ID_h4 = 2;
    public static final int ID_h6 = 8;
    public static final int ID_h7 = 8;
    public static final int ID_h8 = 16;
    public static final int ID_h9 = 70;
    public static final int ID_i0 = 10;
    public static final int ID_i1 = 33;
    public static final int ID_i2 = 1;
    public static final int ID_i3 = 4;
    public static final int ID_i4 = 3;
    public static final int ID_i5 = 0;
    public static final int ID_i6 = 9;
    public static final int ID_i7 = 9;
    public static final int ID_i8 = 17;
    /**
     * At 71 this is the largest position among the ID_ constants, so it needs an array of at least
     * 72 entries. IDS_Q7 has exactly 72, which makes 71 its last slot: IDS_Q7[71] is 2130970085,
     * and a position of 72 would throw.
     */
    public static final int ID_i9 = 71;
    public static final int ID_j0 = 11;
    public static final int ID_j1 = 34;
    public static final int ID_j2 = 2;
    public static final int ID_j3 = 5;
    public static final int ID_j4 = 4;
    public static final int ID_j5 = 1;
    public static final int ID_j7 = 10;
    public static final int ID_j8 = 18;
    public static final int ID_k0 = 12;
    public static final int ID_k1 = 35;
    public static final int ID_k2 = 3;
    public static final int ID_k4 = 5;
    public static final int ID_k5 = 2;
    public static final int ID_k6 = 0;
    public static final int ID_k7 = 11;
    public static final int ID_k8 = 19;
    /**
     * ID_k9, ID_l9 and ID_m9 hold 0, 1 and 2, far below the 63 to 71 of ID_a9 through ID_i9, so a
     * shared suffix says nothing about a constant's range.
     */
    public static final int ID_k9 = 0;
    public static final int ID_l0 = 13;
    public static final int ID_l1 = 36;
    public static final int ID_l2 = 4;
    public static final int ID_l3 = 0;
    public static final int ID_l4 = 6;
    public static final int ID_l5 = 3;
    public static final int ID_l6 = 1;
    public static final int ID_l7 = 12;
    public static final int ID_l8 = 20;
    public static final int ID_l9 = 1;
    public static final int ID_m0 = 14;
    public static final int ID_m1 = 37;
    public static final int ID_m2 = 5;
    public static final int ID_m3 = 1;
    public static final int ID_m4 = 7;
    public static final int ID_m5 = 4;
    public static final int ID_m6 = 2;
    public static final int ID_m7 = 13;
    public static final int ID_m8 = 21;
    public static final int ID_m9 = 2;
    public static final int ID_n = 0;
    public static final int ID_n0 = 15;
    public static final int ID_n1 = 39;
    public static final int ID_n2 = 6;
    public static final int ID_n3 = 2;
    public static final int ID_n4 = 11;
    public static final int ID_n6 = 3;
    public static final int ID_n7 = 14;
    public static final int ID_n8 = 22;
    public static final int ID_o = 1;
    public static final int ID_o0 = 16;
    public static final int ID_o1 = 40;
    public static final int ID_o2 = 7;
    public static final int ID_o3 = 3;
    public static final int ID_o4 = 12;
    public static final int ID_o5 = 0;
    public static final int ID_o6 = 4;
    public static final int ID_o7 = 15;
    public static final int ID_o8 = 23;
    public static final int ID_p = 2;
    public static final int ID_p0 = 17;
    public static final int ID_p1 = 41;
    public static final int ID_p2 = 8;
    public static final int ID_p3 = 4;
    public static final int ID_p5 = 1;
    public static final int ID_p6 = 5;
    public static final int ID_p7 = 16;
    public static final int ID_p8 = 24;
    public static final int ID_q0 = 18;
    public static final int ID_q2 = 9;
    public static final int ID_q3 = 5;
    public static final int ID_q4 = 0;
    public static final int ID_q5 = 2;
    public static final int ID_q6 = 6;
    public static final int ID_q7 = 17;
    public static final int ID_q8 = 25;
    public static final int ID_r0 = 19;
    /**
     * ID_r1 through ID_x1 restart at 0 and reach 6, while ID_a1 through ID_p1 span 25 to 41, so
     * the two groups never share a value.
     */
    public static final int ID_r1 = 0;
    public static final int ID_r2 = 10;
    public static final int ID_r3 = 6;
    public static final int ID_r4 = 1;
    public static final int ID_r5 = 3;
    public static final int ID_r6 = 9;
    public static final int ID_r7 = 18;
    public static final int ID_r8 = 26;
    public static final int ID_s0 = 20;
    public static final int ID_s1 = 1;
    public static final int ID_s2 = 11;
    public static final int ID_s3 = 7;
    public static final int ID_s4 = 2;
    public static final int ID_s5 = 4;
    public static final int ID_s6 = 10;
    public static final int ID_s7 = 19;
    public static final int ID_s8 = 27;
    public static final int ID_t0 = 21;
    public static final int ID_t1 = 2;
    public static final int ID_t2 = 12;
    public static final int ID_t3 = 8;
    public static final int ID_t4 = 3;
    public static final int ID_t5 = 5;
    public static final int ID_t7 = 20;
    public static final int ID_t8 = 28;
    public static final int ID_u0 = 23;
    public static final int ID_u1 = 3;
    public static final int ID_u2 = 15;
    public static final int ID_u3 = 9;
    public static final int ID_u4 = 4;
    public static final int ID_u5 = 6;
    public static final int ID_u6 = 2;
    public static final int ID_u7 = 21;
    public static final int ID_u8 = 29;
    public static final int ID_v1 = 4;
    public static final int ID_v2 = 16;
    public static final int ID_v3 = 10;
    public static final int ID_v4 = 6;
    public static final int ID_v5 = 7;
    public static final int ID_v6 = 3;
    public static final int ID_v7 = 22;
    public static final int ID_v8 = 30;
    public static final int ID_w1 = 5;
    public static final int ID_w3 = 11;
    public static final int ID_w4 = 7;
    public static final int ID_w5 = 8;
    public static final int ID_w6 = 4;
    public static final int ID_w7 = 23;
    public static final int ID_w8 = 31;
    public static final int ID_x = 0;
    public static final int ID_x1 = 6;
    public static final int ID_x2 = 0;
    public static final int ID_x3 = 12;
    public static final int ID_x4 = 8;
    public static final int ID_x5 = 9;
    public static final int ID_x6 = 5;
    public static final int ID_x7 = 24;
    public static final int ID_x8 = 32;
    public static final int ID_y = 1;
    public static final int ID_y0 = 3;
    public static final int ID_y3 = 13;
    public static final int ID_y4 = 9;
    public static final int ID_y5 = 10;
    public static final int ID_y6 = 6;
    public static final int ID_y7 = 25;
    public static final int ID_y8 = 33;
    public static final int ID_z = 2;
    /**
     * ID_z1 and ID_z2 are both 0, the first slot of whatever array each is used with.
     */
    public static final int ID_z1 = 0;
    public static final int ID_z2 = 0;
    public static final int ID_z3 = 14;
    public static final int ID_z4 = 10;
    public static final int ID_z5 = 11;
    public static final int ID_z7 = 26;
    public static final int ID_z8 = 34;
    /**
     * Each IDS_ field is a static final int array filled in by the class initializer when the
     * class is first used. final fixes only which array the field refers to. The elements can
     * still be written through the field, and such a write is seen by every later reader. IDS_a
     * holds 29 values in ascending order, so Arrays.binarySearch can locate a value in it.
     */
    public static final int[] IDS_a = { 2130968658, 2130968665, 2130968666, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968949, 2130968971, 2130968972, 2130969009, 2130969134, 2130969142, 2130969150, 2130969151, 2130969155, 2130969180, 2130969211, 2130969353, 2130969502, 2130969558, 2130969570, 2130969571, 2130970078, 2130970082, 2130970217, 2130970231 };
    /**
     * IDS_b and IDS_c hold one value each, so 0 is their only valid position. IDS_b's value also
     * opens IDS_S1, IDS_U2 and IDS_I5, and IDS_c's value opens IDS_x0.
     */
    public static final int[] IDS_b = { 16842931 };
    public static final int[] IDS_c = { 16843071 };
    /**
     * A zero-length array: its length is 0, so a loop over it runs no times and any indexed read
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] IDS_d = new int[0];
    /**
     * IDS_e shares five of its six values with IDS_a (2130968658, 2130968665, 2130969134,
     * 2130970082 and 2130970231), but at other positions. For example, 2130969134 is entry 3 here
     * and entry 13 in IDS_a.
     */
    public static final int[] IDS_e = { 2130968658, 2130968665, 2130968816, 2130969134, 2130970082, 2130970231 };
    public static final int[] IDS_f = { 2130969036, 2130969189 };
    /**
     * IDS_g lists its smaller value, 16842994, first and then the larger ones in rising order, the
     * same low-then-high layout seen in IDS_k and IDS_N1.
     */
    public static final int[] IDS_g = { 16842994, 2130968729, 2130968732, 2130969342, 2130969343, 2130969498, 2130970004, 2130970022 };
    /**
     * IDS_h and IDS_O6 hold the same six values in the same order but are two separate array
     * objects. Arrays.equals reports them equal while == does not, and a write to one leaves the
     * other unchanged.
     */
    public static final int[] IDS_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * 16843161, the last value here at position 1, is also the first value of IDS_j and the only
     * value of IDS_P6.
     */
    public static final int[] IDS_i = { 16842960, 16843161 };
    public static final int[] IDS_j = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * 2130969009 sits at position 3 here. IDS_V1 holds that same value as its only entry, and
     * IDS_a holds it at position 12.
     */
    public static final int[] IDS_k = { 16842964, 16843919, 16844096, 2130969009, 2130969037, 2130969331, 2130969332, 2130969333, 2130970066 };
    public static final int[] IDS_l = { 2130970057, 2130970058, 2130970062, 2130970063 };
    public static final int[] IDS_m = { 2130969326, 2130969327, 2130969328 };
    /**
     * A second zero-length array and a distinct object from IDS_d. IDS_d == IDS_q is false, even
     * though both are empty and Arrays.equals treats them as equal.
     */
    public static final int[] IDS_q = new int[0];
    public static final int[] IDS_r = { 16843033, 2130970046, 2130970214, 2130970215 };
    public static final int[] IDS_s = { 16843074, 2130970208, 2130970209, 2130970210 };
    public static final int[] IDS_t = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * IDS_u ends with the same four values that end IDS_A7: 2130969111, 2130969121, 2130970127 and
     * 2130970182. In this 22-entry array they fill positions 18 to 21, and in the 16-entry IDS_A7
     * they fill positions 12 to 15.
     */
    public static final int[] IDS_u = { 16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130969013, 2130969071, 2130969111, 2130969121, 2130969239, 2130969335, 2130970127, 2130970182 };
    /**
     * IDS_v is the longest array in this class, with well over 100 entries, and opens with
     * 16842839 and 16842926 before its larger values. It is long enough for every position among
     * the ID_ constants, including 71.
     */
    public static final int[] IDS_v = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968621, 2130968622, 2130968623, 2130968624, 2130968647, 2130968701, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968734, 2130968735, 2130968761, 2130968772, 2130968829, 2130968830, 2130968831, 2130968833, 2130968834, 2130968835, 2130968836, 2130968855, 2130968857, 2130968868, 2130968918, 2130968968, 2130968969, 2130968970, 2130968977, 2130968982, 2130969001, 2130969002, 2130969005, 2130969006, 2130969008, 2130969150, 2130969172, 2130969338, 2130969339, 2130969340, 2130969341, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969531, 2130969532, 2130969533, 2130969557, 2130969559, 2130969912, 2130969914, 2130969915, 2130969916, 2130969969, 2130969973, 2130969974, 2130969975, 2130970032, 2130970033, 2130970091, 2130970150, 2130970152, 2130970153, 2130970154, 2130970156, 2130970157, 2130970158, 2130970159, 2130970170, 2130970171, 2130970234, 2130970235, 2130970237, 2130970238, 2130970279, 2130970293, 2130970294, 2130970295, 2130970296, 2130970297, 2130970298, 2130970299, 2130970300, 2130970301, 2130970302 };
    public static final int[] IDS_w = { 2130968659, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969152, 2130969153, 2130969427, 2130969509, 2130970277, 2130970278 };
    public static final int[] IDS_J = { 16843065, 2130969139, 2130969181, 2130969442, 2130969992, 2130969995, 2130970247, 2130970250, 2130970255 };
    public static final int[] IDS_S = { 2130968620, 2130968668, 2130969009, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969143, 2130969438, 2130969501, 2130969523, 2130969525, 2130969526, 2130969926 };
    public static final int[] IDS_T = { 16843072, 2130968894, 2130969205 };
    /**
     * IDS_X and IDS_t6 match at positions 0 to 4 (16843039, 16843040, 16843840, 2130968668,
     * 2130968687). From position 5 they diverge, with 2130968688 here against 2130968921 in
     * IDS_t6.
     */
    public static final int[] IDS_X = { 16843039, 16843040, 16843840, 2130968668, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130969129, 2130969376, 2130969377, 2130969378, 2130969523, 2130969525, 2130969526, 2130969529, 2130969979, 2130969987, 2130969991 };
    public static final int[] IDS_v0 = { 2130968628 };
    public static final int[] IDS_w0 = { 2130969910, 2130969990 };
    public static final int[] IDS_x0 = { 16843071, 16843072, 2130968738, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968909, 2130968910, 2130968912, 2130968913, 2130968915 };
    public static final int[] IDS_z0 = { 16843016, 2130968758, 2130968759, 2130968760 };
    /**
     * IDS_A0 has 42 entries, positions 0 to 41. It opens with seven smaller values and then runs
     * through the larger ones in rising order.
     */
    public static final int[] IDS_A0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968764, 2130968765, 2130968769, 2130968770, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968792, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130969025, 2130969140, 2130969158, 2130969164, 2130969930, 2130969979, 2130969987, 2130970001, 2130970172, 2130970187 };
    public static final int[] IDS_q1 = { 2130968763, 2130968784, 2130968785, 2130968786, 2130969976, 2130970023, 2130970024 };
    public static final int[] IDS_y1 = { 2130969182, 2130969184, 2130969186 };
    public static final int[] IDS_C1 = { 2130968805, 2130968808 };
    public static final int[] IDS_F1 = { 2130968806, 2130969407, 2130969977 };
    public static final int[] IDS_J1 = { 2130968820, 2130968821, 2130968822, 2130968916, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969054, 2130969123, 2130969433, 2130969956, 2130969958, 2130970067, 2130970217, 2130970219, 2130970220, 2130970227, 2130970230, 2130970233 };
    public static final int[] IDS_K1 = { 2130969249, 2130969250 };
    public static final int[] IDS_L1 = { 16843173, 16843551, 16844359, 2130968629, 2130969235 };
    public static final int[] IDS_M1 = { 16843015, 2130968726, 2130968736, 2130968737 };
    /**
     * IDS_N1 and IDS_Q1 share most of their values, but the same value lands at different
     * positions. IDS_N1 has 27 smaller values before its first large one, and IDS_Q1 has 29 (it
     * adds 16843189 and 16843190) plus 2130968576. So 2130968679 is IDS_N1[29] but IDS_Q1[32].
     */
    public static final int[] IDS_N1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636, 2130968679, 2130968680, 2130968681, 2130968757, 2130968898, 2130968899, 2130968988, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969330, 2130969492, 2130969493, 2130969539, 2130969546, 2130969555, 2130969905, 2130969906, 2130969907, 2130970258, 2130970260, 2130970262, 2130970284 };
    /**
     * IDS_O1 overlaps IDS_N1 and IDS_Q1. It inserts 16842965 to 16842969 right after its first
     * value, so the values it shares with them sit at yet other positions.
     */
    public static final int[] IDS_O1 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968679, 2130968680, 2130968681, 2130968757, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968895, 2130968898, 2130968899, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969242, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969321, 2130969330 };
    public static final int[] IDS_P1 = { 2130968901, 2130969551 };
    /**
     * IDS_Q1 holds 16843189, 16843190, 2130968576 and 2130968967, which IDS_N1 lacks. It also
     * lacks 2130969272, 2130969295, 2130969905, 2130969906, 2130970258 and 2130970284, which
     * IDS_N1 has. So neither array contains the other.
     */
    public static final int[] IDS_Q1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968576, 2130968633, 2130968636, 2130968679, 2130968680, 2130968681, 2130968757, 2130968898, 2130968899, 2130968967, 2130968988, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969330, 2130969492, 2130969493, 2130969539, 2130969546, 2130969555, 2130969907, 2130970260, 2130970262 };
    public static final int[] IDS_R1 = { 2130969234, 2130970065 };
    public static final int[] IDS_S1 = { 16842931, 2130969246, 2130969247, 2130969248, 2130969300, 2130969314, 2130969315 };
    public static final int[] IDS_T1 = { 2130968645, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130969440 };
    public static final int[] IDS_U1 = { 2130968642, 2130968643, 2130968676, 2130968828, 2130968993, 2130969128, 2130970031, 2130970193 };
    /**
     * Its one value, 2130969009, also appears in IDS_a, IDS_k, IDS_S, IDS_W1, IDS_g2, IDS_k3,
     * IDS_n5, IDS_I5, IDS_W5 and IDS_B6, each time at its own position.
     */
    public static final int[] IDS_V1 = { 2130969009 };
    public static final int[] IDS_W1 = { 2130968819, 2130969009, 2130969047, 2130969048, 2130969140, 2130970001, 2130970014 };
    public static final int[] IDS_d2 = { 2130968685, 2130968686 };
    public static final int[] IDS_g2 = { 16842766, 2130968668, 2130968669, 2130968700, 2130969009, 2130969025, 2130969062, 2130969063, 2130969140, 2130969154, 2130969430, 2130969565, 2130969930, 2130969979, 2130969987, 2130970001, 2130970270 };
    /**
     * IDS_w2 holds only 2130968685, which is also position 0 of the two-entry IDS_d2.
     */
    public static final int[] IDS_w2 = { 2130968685 };
    public static final int[] IDS_y2 = { 2130969222, 2130969336 };
    public static final int[] IDS_B2 = { 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119 };
    public static final int[] IDS_C2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969110, 2130969120, 2130969121, 2130969122, 2130970267 };
    public static final int[] IDS_D2 = { 16843017, 16843264, 2130969126 };
    /**
     * IDS_I2 is IDS_H2 without 16842960, so 16842961 is at position 2 here and at position 1 in
     * IDS_I2.
     */
    public static final int[] IDS_H2 = { 16842755, 16842960, 16842961 };
    public static final int[] IDS_I2 = { 16842755, 16842961 };
    public static final int[] IDS_J2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] IDS_K2 = { 16843173, 16844052 };
    public static final int[] IDS_L2 = { 2130968631, 2130968697, 2130968719, 2130968917, 2130968939, 2130969173, 2130969174, 2130969175, 2130969176, 2130969521, 2130969944, 2130969945, 2130969949, 2130970286 };
    public static final int[] IDS_M2 = { 2130969376, 2130969377, 2130969378, 2130969523, 2130969525, 2130969526, 2130969529 };
    public static final int[] IDS_N2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969127, 2130969492, 2130969494, 2130970258, 2130970260, 2130970262 };
    /**
     * IDS_O2 and IDS_Q2 both have 21 entries and agree on positions 0 to 15. Their tails are
     * shifted by one: IDS_O2 ends 2130970288 to 2130970292, and IDS_Q2 ends 2130970287 to
     * 2130970291. So 2130970288 is IDS_O2[16] but IDS_Q2[17].
     */
    public static final int[] IDS_O2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969127, 2130969492, 2130969494, 2130970260, 2130970262, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292 };
    public static final int[] IDS_P2 = { 2130968942, 2130968988, 2130969127, 2130969232, 2130969494, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544, 2130970025, 2130970260 };
    public static final int[] IDS_Q2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969127, 2130969492, 2130969494, 2130970260, 2130970262, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291 };
    public static final int[] IDS_R2 = { 2130969127, 2130969494, 2130969495, 2130969496, 2130969511, 2130969514, 2130969515, 2130970264, 2130970265, 2130970266, 2130970281, 2130970282, 2130970283 };
    /**
     * IDS_S2 has more than 70 entries and includes the unbroken run 2130969254 to 2130969287, 34
     * values in a row. This makes it long enough for positions up to 62.
     */
    public static final int[] IDS_S2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968679, 2130968680, 2130968681, 2130968757, 2130968898, 2130968899, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969330, 2130969428, 2130969435, 2130969441, 2130969445 };
    public static final int[] IDS_T2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968972, 2130968980, 2130969436, 2130969999 };
    public static final int[] IDS_U2 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] IDS_V2 = { 2130969179, 2130969183 };
    public static final int[] IDS_W2 = { 16843436, 16843437 };
    public static final int[] IDS_X2 = { 2130968660, 2130968661, 2130968662, 2130968663 };
    public static final int[] IDS_c3 = { 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384 };
    public static final int[] IDS_d3 = { 16843296, 16843916, 2130970018, 2130970019, 2130970020, 2130970021 };
    public static final int[] IDS_k3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968927, 2130969009, 2130969155, 2130969159, 2130969161, 2130969163, 2130969165, 2130969166, 2130969930, 2130969979, 2130969987, 2130970068, 2130970069, 2130970232 };
    public static final int[] IDS_F3 = { 16842766, 2130968762, 2130969976, 2130970024 };
    public static final int[] IDS_K3 = { 16843277, 2130968954, 2130968955, 2130968956, 2130968957, 2130969507, 2130969913, 2130970307, 2130970308, 2130970309 };
    public static final int[] IDS_T3 = { 16843191, 16843192, 16843193, 16843194, 2130969203, 2130969215, 2130969216, 2130969223, 2130969224, 2130969228 };
    public static final int[] IDS_e4 = { 16843237, 2130968741, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130969930, 2130969979, 2130969987, 2130970059, 2130970068, 2130970069 };
    public static final int[] IDS_p4 = { 16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968736, 2130968756, 2130968771, 2130969026, 2130969033, 2130970273 };
    public static final int[] IDS_A4 = { 2130970060, 2130970061 };
    public static final int[] IDS_B4 = { 2130968973, 2130968978, 2130968979, 2130968981, 2130969240 };
    public static final int[] IDS_C4 = { 2130968736, 2130970273 };
    public static final int[] IDS_F4 = { 2130969979, 2130969987 };
    public static final int[] IDS_I4 = { 2130970196, 2130970197, 2130970198, 2130970251, 2130970252, 2130970253 };
    public static final int[] IDS_J4 = { 16843958, 16844159, 2130969335 };
    public static final int[] IDS_N4 = { 16842804, 16844159, 2130969335 };
    public static final int[] IDS_R4 = { 2130968807, 2130969233 };
    public static final int[] IDS_S4 = { 2130969354, 2130969356, 2130969501, 2130970079, 2130970218 };
    public static final int[] IDS_Y4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] IDS_Z4 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968630, 2130968902, 2130969165, 2130969166, 2130969510, 2130969993, 2130970240 };
    public static final int[] IDS_a5 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969564, 2130970072 };
    public static final int[] IDS_b5 = { 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451 };
    public static final int[] IDS_c5 = { 2130968633, 2130968636, 2130968988, 2130969491, 2130969493, 2130969539, 2130969905, 2130969906, 2130969907, 2130970260 };
    public static final int[] IDS_d5 = { 2130969513, 2130969516 };
    public static final int[] IDS_e5 = { 2130968640, 2130968940, 2130969242, 2130969452, 2130969492, 2130970002 };
    public static final int[] IDS_f5 = { 2130968958, 2130969243 };
    public static final int[] IDS_g5 = { 2130970124, 2130970125, 2130970126 };
    public static final int[] IDS_h5 = { 16843093, 16843097, 16843173, 2130969375, 2130969979 };
    public static final int[] IDS_n5 = { 2130968668, 2130969009, 2130969201, 2130969202, 2130969207, 2130969208, 2130969212, 2130969213, 2130969214, 2130969226, 2130969227, 2130969228, 2130969238, 2130969437 };
    public static final int[] IDS_C5 = { 2130969133, 2130969210, 2130969439, 2130969523, 2130969529 };
    /**
     * IDS_I5 has 35 entries, positions 0 to 34. It opens with the same 16842931 that is the sole
     * value of IDS_b.
     */
    public static final int[] IDS_I5 = { 16842931, 16842964, 16842973, 16843039, 2130968703, 2130968978, 2130968979, 2130968999, 2130969009, 2130969133, 2130969202, 2130969204, 2130969206, 2130969207, 2130969208, 2130969209, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969225, 2130969228, 2130969229, 2130969437, 2130969979, 2130969987, 2130970073, 2130970074, 2130970075, 2130970076, 2130970241 };
    public static final int[] IDS_J5 = { 2130968804, 2130970123 };
    public static final int[] IDS_K5 = { 2130968646, 2130968985, 2130968986, 2130968987, 2130969334, 2130969424, 2130969434, 2130969497, 2130969505, 2130969518, 2130969943, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970242, 2130970243, 2130970244 };
    public static final int[] IDS_L5 = { 16843126, 16843465, 2130969520 };
    /**
     * A single-entry array, so 0 is its only valid position.
     */
    public static final int[] IDS_M5 = { 2130970056 };
    public static final int[] IDS_N5 = { 16842972, 16843551, 2130969288, 2130969492, 2130970284 };
    public static final int[] IDS_O5 = { 2130969407 };
    public static final int[] IDS_Q5 = { 2130969443, 2130970276 };
    public static final int[] IDS_R5 = { 2130969522, 2130969528 };
    public static final int[] IDS_S5 = { 16842948, 16842987, 16842993, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969244, 2130969929, 2130970030, 2130970047 };
    public static final int[] IDS_T5 = { 2130969190 };
    public static final int[] IDS_U5 = { 2130968692 };
    public static final int[] IDS_W5 = { 16842804, 16843087, 16843088, 2130968959, 2130968961, 2130969009, 2130969124, 2130969141, 2130969501, 2130970068, 2130970069, 2130970216 };
    public static final int[] IDS_X5 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634, 2130968635, 2130968649, 2130968809, 2130968893, 2130968960, 2130969130, 2130969133, 2130969141, 2130969167, 2130969241, 2130969908, 2130969909, 2130969966, 2130969967, 2130969968, 2130970077, 2130970086, 2130970272, 2130970285 };
    public static final int[] IDS_Y5 = { 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932 };
    public static final int[] IDS_j6 = { 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130969979, 2130969987, 2130970068, 2130970069 };
    public static final int[] IDS_t6 = { 16843039, 16843040, 16843840, 2130968668, 2130968687, 2130968921, 2130969979, 2130969987 };
    public static final int[] IDS_z6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969131, 2130969132, 2130969236, 2130969237, 2130969444, 2130970194, 2130970195, 2130970199, 2130970200, 2130970201, 2130970205, 2130970206, 2130970207, 2130970211, 2130970247, 2130970248, 2130970249, 2130970254 };
    public static final int[] IDS_A6 = { 2130970027, 2130970028, 2130970029 };
    public static final int[] IDS_B6 = { 16843039, 2130968613, 2130968637, 2130968664, 2130968668, 2130968669, 2130969009, 2130969425, 2130969979, 2130969987 };
    public static final int[] IDS_M6 = { 16842930, 16843126, 16843131, 16843362, 2130969558 };
    public static final int[] IDS_N6 = { 16842960, 2130968900 };
    public static final int[] IDS_O6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] IDS_P6 = { 16843161 };
    public static final int[] IDS_Q6 = { 2130968962 };
    public static final int[] IDS_R6 = { 16843044, 16843045, 16843074, 2130970003, 2130970039, 2130970089, 2130970090, 2130970092, 2130970202, 2130970203, 2130970204, 2130970246, 2130970256, 2130970257 };
    public static final int[] IDS_S6 = { 2130970273 };
    public static final int[] IDS_U6 = { 16842754, 16842994, 16843087 };
    /**
     * IDS_Y6 rises from 2130970093 but is not an unbroken run, so a position cannot be found by
     * subtracting the first value. 2130970093 to 2130970114 fill positions 0 to 21, and 2130970116
     * comes next at position 22, not 23.
     */
    public static final int[] IDS_Y6 = { 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970116, 2130970117, 2130970119, 2130970120, 2130970121 };
    public static final int[] IDS_A7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969111, 2130969121, 2130970127, 2130970182 };
    public static final int[] IDS_O7 = { 2130970177 };
    /**
     * Positions 60 and 61 hold 2130969979 and 2130969987. These are the only two entries of
     * IDS_F4, where they sit at 0 and 1.
     */
    public static final int[] IDS_Q7 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035, 2130969038, 2130969135, 2130969136, 2130969137, 2130969138, 2130969146, 2130969147, 2130969148, 2130969149, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969548, 2130969549, 2130969550, 2130969561, 2130969562, 2130969563, 2130969979, 2130969987, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970083, 2130970084, 2130970085 };
    public static final int[] IDS_j9 = { 16842804, 2130969023, 2130969024 };
    /**
     * IDS_n9 has 30 entries. It holds the six consecutive values 2130968903 to 2130968908 at
     * positions 5 to 10, while IDS_a holds the same six at positions 3 to 8.
     */
    public static final int[] IDS_n9 = { 16842927, 16843072, 2130968727, 2130968817, 2130968818, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969353, 2130969355, 2130969426, 2130969437, 2130969499, 2130969500, 2130969558, 2130970078, 2130970080, 2130970081, 2130970217, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970228, 2130970229 };
    public static final int[] IDS_o9 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668 };
    /**
     * IDS_p9 matches the start of IDS_N2 without its leading 16843551, so 16843552 is position 0
     * here and position 1 in IDS_N2.
     */
    public static final int[] IDS_p9 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970258 };
    public static final int[] IDS_q9 = { 16842960, 2130968655, 2130968896, 2130968897, 2130969003, 2130969243, 2130969489, 2130969539, 2130970048, 2130970259, 2130970261 };
    public static final int[] IDS_r9 = { 2130968900, 2130969922, 2130969923, 2130969924, 2130969925 };
    public static final int[] IDS_s9 = { 16842752, 16842970, 2130969524, 2130969527, 2130970192 };
    public static final int[] IDS_t9 = { 16842964, 2130968668, 2130968669 };
    /**
     * Its one value, 16842948, is position 0 of IDS_N1, IDS_O1, IDS_Q1, IDS_S2 and IDS_S5 but
     * position 1 of IDS_T2.
     */
    public static final int[] IDS_u9 = { 16842948 };
    /**
     * 16842960, at position 0 here, also opens IDS_N6 and IDS_q9, while it sits at position 1 in
     * IDS_N1 and IDS_H2.
     */
    public static final int[] IDS_v9 = { 16842960, 16842994, 16842995 };
}
