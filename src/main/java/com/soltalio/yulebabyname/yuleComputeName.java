/*
 * Scores a Thai name character by character. Characters from the U+0E00 block fall into eight
 * groups, and each group is one bit of an eight-bit mask; each character also has its own number.
 * getAllow builds the group mask and returns it inverted. getDetail inverts it back and, for an
 * option from 0 to 7, lists which of eight Thai labels the name carries, using a bit order rotated
 * per option. getTotalNumName adds the per-character numbers through lookupNumber, getLuckyNum
 * folds a total to one digit by repeated digit sums through _sumDate, and getAllowAngle gives the
 * bit getDetail reports under a given day's label.
 */
package com.soltalio.yulebabyname;

/**
 * Class นี้สำหรับ คำนวณ Name ที่ป้อน
 */
public class yuleComputeName {
    /**
     * The class has no fields, so every method depends only on its arguments and calls need no
     * particular order.
     */
    public yuleComputeName(){
    }

    /**
     * Adds up the decimal digits of the string, for example "2563" gives 2+5+6+3 = 16, and an
     * empty string gives 0.
     */
    public int _sumDate(String date) {
        char[] chars = date.toCharArray();
        int sum = 0;
        for (int i = 0; i < chars.length; ++i) {
            // Each char is parsed on its own, so any char that is not a digit, including a minus
            // sign, makes Integer.parseInt throw NumberFormatException.
            sum = sum + Integer.parseInt(Character.toString(chars[i]));
        }
        return sum;
    }
    /**
     * Returns the set of groups the name does not touch: bit n is set when no character of the
     * name passes isSyllabusN. Characters outside every group, such as tone marks or Latin
     * letters, change nothing, and an empty name gives all eight bits set (-1).
     */
    public byte getAllow(String name){
        char[] chars = name.toCharArray();
        int mask = 0;
        for (int i = 0; i < chars.length; i++) {
            // Group n always maps to bit 1 << n, and the same bit numbering is read back by
            // getDetail and produced by getAllowAngle.
            if (isSyllabus0(chars[i])) mask |= 1;
            if (isSyllabus1(chars[i])) mask |= 2;
            if (isSyllabus2(chars[i])) mask |= 4;
            if (isSyllabus3(chars[i])) mask |= 8;
            if (isSyllabus4(chars[i])) mask |= 16;
            if (isSyllabus5(chars[i])) mask |= 32;
            if (isSyllabus6(chars[i])) mask |= 64;
            if (isSyllabus7(chars[i])) mask |= 128;
        }
        // Narrowing to byte keeps the eight group bits before inverting. For example, "กา" sets
        // group 2 for ก and group 1 for า, so mask is 6 and the result is ~6, which is -7 (bits
        // 11111001).
        return (byte) ~((byte) mask);
    }
    /**
     * Finds the first character of the name that is a Thai consonant in U+0E01–U+0E23, U+0E25 or
     * U+0E27–U+0E2E; vowels, tone marks and other text before it are passed over.
     */
    public char getLetter(String name){
        char[] chars = name.toCharArray();
        for(int i = 0; i< name.length(); i++){

            // && binds tighter than ||, so this reads as the first range or the second range. ฤ
            // (0x0E24) and ฦ (0x0E26) fall in neither, and ล (0x0E25) between them is let through
            // by the next check.
            if ((chars[i] > 0x0e00 && chars[i] < 0x0e24) || (chars[i] > 0x0e26) && (chars[i] < 0x0e2f)) return  chars[i];
            if (chars[i] == 0x0e25) // 'ล' 0e25
                return chars[i];
        }
        // U+0E00 is returned when no character qualifies, including for an empty name, so callers
        // can test for that value instead of catching an exception.
        return 0x0e00;
    }
    /**
     * Adds lookupNumber over every character, so unlisted characters add 0. For example, "กา"
     * gives 1 + 1 = 2 and "ฤๅ" gives 1, because the ๅ that directly follows ฤ is not counted.
     */
    public byte getTotalNumName(String name){
        char[] chars = name.toCharArray();
        byte total = 0;
        boolean isULetter = false;

        for (int i = 0;i < chars.length; i++){
            // skip 'ๅ' 0e45 directly after 'ฤ'
            if (chars[i] == 0x0e45 && isULetter) {
                isULetter = false;
                continue;
            }
            // The flag is recomputed for every counted character, so an ๅ is skipped only when the
            // character just before it is ฤ; an ๅ anywhere else adds its 1.
            isULetter = (chars[i] == 0x0e24);
            total += lookupNumber(chars[i]);
        }
        return total;
    }
    /**
     * Builds a Thai sentence that lists the labels of the groups present in the name, in fixed
     * label order. opt picks which group bit stands for which label. Any opt outside 0–7 gives an
     * empty string, and a name that matches no group still returns the opening phrase alone.
     */
    public String getDetail(String name, int opt){
        String style = "ชื่อนี้มีทั้ง";
        // Inverting getAllow's result again restores the plain mask, where a set bit means the
        // group is present.
        byte digit = (byte) ~getAllow(name);

        // Every case walks the same cycle of bits, 2, 4, 8, 64, 16, 128, 32, 1, and gives them the
        // eight labels in order, starting at a different point. Cases 0 to 3 start at positions 0
        // to 3, case 4 starts at 5, case 5 at 7, case 6 at 4 and case 7 at 6.
        switch (opt) {
            case 0:
                // For "กา" (mask 6) under option 0, bit 2 and bit 4 match the first two labels, so
                // the result is the opening phrase followed by " บริวาร อายุ".
                if ((digit & 2) == 2) {
                    style = style + " บริวาร";
                }
                if ((digit & 4) == 4) {
                    style = style + " อายุ";
                }
                if ((digit & 8) == 8) {
                    style = style + " เดช";
                }
                if ((digit & 64) == 64) {
                    style = style + " ศรี";
                }
                if ((digit & 16) == 16) {
                    style = style + " มูละ";
                }
                if ((digit & 128) == 128) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 32) == 32) {
                    style = style + " มนตรี";
                }
                if ((digit & 1) == 1) {
                    style = style + " กาลกิณี";
                }

               break;
            // Shifted one step along the cycle. For "กา" (mask 6), bit 4 now gives บริวาร and bit
            // 2 gives the last label, so the output is " บริวาร กาลกิณี" after the phrase.
            case 1:
                if ((digit & 4) == 4) {
                    style = style + " บริวาร";
                }
                if ((digit & 8) == 8) {
                    style = style + " อายุ";
                }
                if ((digit & 64) == 64) {
                    style = style + " เดช";
                }
                if ((digit & 16) == 16) {
                    style = style + " ศรี";
                }
                if ((digit & 128) == 128) {
                    style = style + " มูละ";
                }
                if ((digit & 32) == 32) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 1) == 1) {
                    style = style + " มนตรี";
                }
                if ((digit & 2) == 2) {
                    style = style + " กาลกิณี";
                }

                break;
            case 2:
                if ((digit & 8) == 8) {
                    style = style + " บริวาร";
                }
                if ((digit & 64) == 64) {
                    style = style + " อายุ";
                }
                if ((digit & 16) == 16) {
                    style = style + " เดช";
                }
                if ((digit & 128) == 128) {
                    style = style + " ศรี";
                }
                if ((digit & 32) == 32) {
                    style = style + " มูละ";
                }
                if ((digit & 1) == 1) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 2) == 2) {
                    style = style + " มนตรี";
                }
                if ((digit & 4) == 4) {
                    style = style + " กาลกิณี";
                }

                break;
            case 3:
                if ((digit & 64) == 64) {
                    style = style + " บริวาร";
                }
                if ((digit & 16) == 16) {
                    style = style + " อายุ";
                }
                if ((digit & 128) == 128) {
                    style = style + " เดช";
                }
                if ((digit & 32) == 32) {
                    style = style + " ศรี";
                }
                if ((digit & 1) == 1) {
                    style = style + " มูละ";
                }
                if ((digit & 2) == 2) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 4) == 4) {
                    style = style + " มนตรี";
                }
                if ((digit & 8) == 8) {
                    style = style + " กาลกิณี";
                }
                break;
            // This case begins the cycle at bit 128, skipping bit 16, so it is not one step on
            // from case 3.
            case 4:
                if ((digit & 128) == 128) {
                    style = style + " บริวาร";
                }
                if ((digit & 32) == 32) {
                    style = style + " อายุ";
                }
                if ((digit & 1) == 1) {
                    style = style + " เดช";
                }
                if ((digit & 2) == 2) {
                    style = style + " ศรี";
                }
                if ((digit & 4) == 4) {
                    style = style + " มูละ";
                }
                if ((digit & 8) == 8) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 64) == 64) {
                    style = style + " มนตรี";
                }
                if ((digit & 16) == 16) {
                    style = style + " กาลกิณี";
                }

                break;
            // Begins the cycle at bit 1, the cycle's last position, so here the first label
            // belongs to group 0.
            case 5:
                if ((digit & 1) == 1) {
                    style = style + " บริวาร";
                }
                if ((digit & 2) == 2) {
                    style = style + " อายุ";
                }
                if ((digit & 4) == 4) {
                    style = style + " เดช";
                }
                if ((digit & 8) == 8) {
                    style = style + " ศรี";
                }
                if ((digit & 64) == 64) {
                    style = style + " มูละ";
                }
                if ((digit & 16) == 16) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 128) == 128) {
                    style = style + " มนตรี";
                }
                if ((digit & 32) == 32) {
                    style = style + " กาลกิณี";
                }

                break;
            // Begins at bit 16, the cycle's fifth position, which makes it the rotation one step
            // before case 4.
            case 6:
                if ((digit & 16) == 16) {
                    style = style + " บริวาร";
                }
                if ((digit & 128) == 128) {
                    style = style + " อายุ";
                }
                if ((digit & 32) == 32) {
                    style = style + " เดช";
                }
                if ((digit & 1) == 1) {
                    style = style + " ศรี";
                }
                if ((digit & 2) == 2) {
                    style = style + " มูละ";
                }
                if ((digit & 4) == 4) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 8) == 8) {
                    style = style + " มนตรี";
                }
                if ((digit & 64) == 64) {
                    style = style + " กาลกิณี";
                }
                break;
            case 7:
                if ((digit & 32) == 32) {
                    style = style + " บริวาร";
                }
                if ((digit & 1) == 1) {
                    style = style + " อายุ";
                }
                if ((digit & 2) == 2) {
                    style = style + " เดช";
                }
                if ((digit & 4) == 4) {
                    style = style + " ศรี";
                }
                if ((digit & 8) == 8) {
                    style = style + " มูละ";
                }
                if ((digit & 64) == 64) {
                    style = style + " อุตสาหะ";
                }
                if ((digit & 16) == 16) {
                    style = style + " มนตรี";
                }
                if ((digit & 128) == 128) {
                    style = style + " กาลกิณี";
                }

                break;
            // Clears the opening phrase as well, so an unknown option can be told apart from a
            // name with no matched groups.
            default:
                style = "";
        }
        return style;
    }
    /**
     * Repeatedly replaces the value with the sum of its decimal digits until it is 9 or less.
     * Inputs of 9 or below, zero and negative values included, come back unchanged, so the loop
     * only ever hands _sumDate strings without a sign.
     */
    public byte getLuckyNum(byte num){
        byte _num = num;
        while (_num > 9)
            _num = (byte) _sumDate(Integer.toString(_num));
        return _num;
    }
    /**
     * For a day from 1 to 7 and an option from 0 to 7, returns the single group bit that
     * getDetail, under the same option, lists with that day's label. Any other day or option gives
     * 0, and the eighth label is never returned for any day.
     */
    public int getAllowAngle(int day, int opt){
        switch (opt){
            // Each inner switch returns on every path, including its default, so control never
            // falls through into the next option.
            case 0: switch (day){
                case 1:
                    return  (1 << 1); // 1 บริวาร
                case 2:
                    return (1 << 2); // 2 อายุ
                case 3:
                    return (1 << 3); // 3 เดช
                case 4:
                    return (1 << 6); // 6 ศรี
                case 5:
                    return (1 << 4); // 4 มูละ
                case 6:
                    return (1 << 7);// 7 อุตสาหะ
                case 7:
                    return (1 << 5);// 5 มนตรี
                default:
                    return 0;
            }
            case 1: switch (day){
                case 1:
                    return  (1 << 2); // 1 บริวาร
                case 2:
                    return (1 << 3); // 2 อายุ
                case 3:
                    // Day 3 under option 1 gives bit 64, and getDetail's case 1 also prints เดช
                    // for bit 64, matching the comment.
                    return (1 << 6); // 3 เดช
                case 4:
                    return (1 << 4); // 6 ศรี
                case 5:
                    return (1 << 7); // 4 มูละ
                case 6:
                    return (1 << 5);// 7 อุตสาหะ
                case 7:
                    // A bare 1 is bit 0, the group tested by isSyllabus0; it appears once per
                    // option on a different day as the cycle rotates.
                    return (1);// 5 มนตรี
                default:
                    return 0;
            }
          case 2:
            switch (day){
                case 1:
                    return  (1 << 3); // 1 บริวาร
                case 2:
                    return (1 << 6); // 2 อายุ
                case 3:
                    return (1 << 4); // 3 เดช
                case 4:
                    return (1 << 7); // 6 ศรี
                case 5:
                    return (1 << 5); // 4 มูละ
                case 6:
                    return (1);// 7 อุตสาหะ
                case 7:
                    return (1 << 1);// 5 มนตรี
                default:
                    return 0;
            }
            case 3:
                switch (day){
                    case 1:
                        return  (1 << 6); // 1 บริวาร
                    case 2:
                        return (1 << 4); // 2 อายุ
                    case 3:
                        return (1 << 7); // 3 เดช
                    case 4:
                        return (1 << 5); // 6 ศรี
                    case 5:
                        return (1); // 4 มูละ
                    case 6:
                        return (1 << 1);// 7 อุตสาหะ
                    case 7:
                        return (1 << 2);// 5 มนตรี
                    default:
                        return 0;
                }
            case 4:
                switch (day){
                    case 1:
                        return  (1 << 7); // 1 บริวาร
                    case 2:
                        return (1 << 5); // 2 อายุ
                    case 3:
                        return (1); // 3 เดช
                    case 4:
                        return (1 << 1); // 6 ศรี
                    case 5:
                        return (1 << 2); // 4 มูละ
                    case 6:
                        return (1 << 3);// 7 อุตสาหะ
                    case 7:
                        return (1 << 6);// 5 มนตรี
                    default:
                        return 0;
                }
            case 5:
                switch (day){
                    case 1:
                        return  (1); // 1 บริวาร
                    case 2:
                        return (1 << 1); // 2 อายุ
                    case 3:
                        return (1 << 2); // 3 เดช
                    case 4:
                        return (1 << 3); // 6 ศรี
                    case 5:
                        return (1 << 6); // 4 มูละ
                    case 6:
                        return (1 << 4);// 7 อุตสาหะ
                    case 7:
                        return (1 << 7);// 5 มนตรี
                    default:
                        return 0;
                }
            case 6:
                switch (day){
                    case 1:
                        return  (1 << 4); // 1 บริวาร
                    case 2:
                        return (1 << 7); // 2 อายุ
                    case 3:
                        return (1 << 5); // 3 เดช
                    case 4:
                        return (1); // 6 ศรี
                    case 5:
                        return (1 << 1); // 4 มูละ
                    case 6:
                        return (1 << 2);// 7 อุตสาหะ
                    case 7:
                        return (1 << 3);// 5 มนตรี
                    default:
                        return 0;
                }
            case 7:
                switch (day){
                    case 1:
                        return  (1 << 5); // 1 บริวาร
                    case 2:
                        return (1); // 2 อายุ
                    case 3:
                        return (1 << 1); // 3 เดช
                    case 4:
                        return (1 << 2); // 6 ศรี
                    case 5:
                        return (1 << 3); // 4 มูละ
                    case 6:
                        return (1 << 6);// 7 อุตสาหะ
                    case 7:
                        return (1 << 4);// 5 มนตรี
                    default:
                        return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * Group 0, bit 1 in the mask: ศ, ษ, ส, ห, ฬ and ฮ. ฦ, ฤ and other letters outside these cases
     * fall through to false.
     */
    boolean isSyllabus0(char l){
        switch (l){
            case 0x0e28: //'ศ' 0x0e28
            case 0x0e29: //'ษ' 0x0e29
            case 0x0e2a: //'ส' 0x0e2a
            case 0x0e2b: //'ห' 0x0e2b
            case 0x0e2c: //'ฬ' 0x0e2c
            case 0x0e2e: //'ฮ' 0x0e2e
                return true;
        }
        return false;
    }
    /**
     * Group 1, bit 2: อ plus the listed vowel signs. Vowels not listed here, such as ใ, แ, ำ, ั, ึ
     * and ื, belong to no group, so they never change the mask.
     */
    boolean isSyllabus1(char l){
        switch (l){
            case 0x0e2d: //'อ' 0x0e2d
            case 0x0e30: //'ะ' 0x0e30
            case 0x0e32: //'า' 0x0e32
            case 0x0e34: //'ิ' 0x0e34
            case 0x0e35: //'ี' 0x0e35
            case 0x0e38: //'ุ' 0x0e38
            case 0x0e39: //'ู' 0x0e39
            case 0x0e40: //'เ' 0x0e40
            case 0x0e42: //'โ' 0x0e42
            case 0x0e44: //'ไ' 0x0e44
                return true;
        }
        return false;
    }
    /**
     * Group 2, bit 4. ฃ (0x0E03) and ฅ (0x0E05) lie between these values but are not listed, so
     * they match no group.
     */
    boolean isSyllabus2(char l){
        switch (l){
            case 0x0e01: //'ก' 0x0e01
            case 0x0e02: //'ข' 0x0e02
            case 0x0e04: //'ค' 0x0e04
            case 0x0e06: //'ฆ' 0x0e06
            case 0x0e07: //'ง' 0x0e07
                return true;
        }
        return false;
    }
    /**
     * Group 3, bit 8: the six consecutive letters from จ to ญ.
     */
    boolean isSyllabus3(char l){
        switch (l){
            case 0x0e08: //'จ' 0x0e08
            case 0x0e09: //'ฉ' 0x0e09
            case 0x0e0a: //'ช' 0x0e0a
            case 0x0e0b: //'ซ' 0x0e0b
            case 0x0e0c: //'ฌ' 0x0e0c
            case 0x0e0d: //'ญ' 0x0e0d
                return true;
        }
        return false;
    }
    /**
     * Group 4, bit 16: the six consecutive letters from ด to น.
     */
    boolean isSyllabus4(char l){
        switch (l){
            case 0x0e14: //'ด' 0x0e14
            case 0x0e15: //'ต' 0x0e15
            case 0x0e16: //'ถ' 0x0e16
            case 0x0e17: //'ท' 0x0e17
            case 0x0e18: //'ธ' 0x0e18
            case 0x0e19: //'น' 0x0e19
                return true;
        }
        return false;
    }
    /**
     * Group 5, bit 32: ย, ร, ล and ว. ฤ and ฦ, which sit between them, are left out.
     */
    boolean isSyllabus5(char l){
        switch (l){
            case 0x0e22: //'ย' 0x0e22
            case 0x0e23: //'ร' 0x0e23
            case 0x0e25: //'ล' 0x0e25
            case 0x0e27: //'ว' 0x0e27
                return true;
        }
        return false;
    }
    /**
     * Group 6, bit 64: the six consecutive letters from ฎ to ณ. getDetail and getAllowAngle place
     * this bit before bit 16 in their label order.
     */
    boolean isSyllabus6(char l){
        switch (l){
            case 0x0e0e: //'ฎ' 0x0e0e
            case 0x0e0f: //'ฏ' 0x0e0f
            case 0x0e10: //'ฐ' 0x0e10
            case 0x0e11: //'ฑ' 0x0e11
            case 0x0e12: //'ฒ' 0x0e12
            case 0x0e13: //'ณ' 0x0e13
                return true;
        }
        return false;
    }
    /**
     * Group 7, bit 128: the eight consecutive letters from บ to ม. The byte holding this bit is
     * negative, and the & 128 tests still see it because the byte is sign-extended.
     */
    boolean isSyllabus7(char l){
        switch (l){
            case 0x0e1a: //'บ' 0x0e1a
            case 0x0e1b: //'ป' 0x0e1b
            case 0x0e1c: //'ผ' 0x0e1c
            case 0x0e1d: //'ฝ' 0x0e1d
            case 0x0e1e: //'พ' 0x0e1e
            case 0x0e1f: //'ฟ' 0x0e1f
            case 0x0e20: //'ภ' 0x0e20
            case 0x0e21: //'ม' 0x0e21
                return true;
        }
        return false;
    }
    /**
     * Gives each listed Thai letter, vowel sign or mark its number, as used by getTotalNumName. A
     * character can be listed only once because case labels in a switch must be distinct.
     */
    byte lookupNumber(char l){
        switch (l){
            case 0x0e01: //'ก' 0x0e01
            case 0x0e14: //'ด' 0x0e14
            case 0x0e16: //'ถ' 0x0e16
            case 0x0e17: //'ท' 0x0e17
            case 0x0e20: //'ภ' 0x0e20
            case 0x0e24: //'ฤ' 0x0e24
            case 0x0e32: //'า' 0x0e32
            case 0x0e33: //'ำ'  0x0e33
            case 0x0e38: //'ุ' 0x0e38
            case 0x0e45: // 'ๅ' 0x0e45
            case 0x0e48: // '่'  0x0e48
            case 0x0e4d: // 'ํ' 0x0e4d
                return 1;
            case 0x0e02: //'ข' 0x0e02
            case 0x0e07: //'ง' 0x0e07
            case 0x0e0a: //'ช' 0x0e0a
            case 0x0e1a: //'บ' 0x0e1a
            case 0x0e1b: //'ป' 0x0e1b
            case 0x0e39: //'ู' 0x0e39
            case 0x0e40: //'เ' 0x0e40
            case 0x0e41: //'แ'  0x0e41
            case 0x0e49: // '้'   0x0e49
                return 2;
            case 0x0e04: //'ค' 0x0e04
            case 0x0e0d: //'ญ' 0x0e0d
            case 0x0e18: //'ธ' 0x0e18
            case 0x0e23: //'ร' 0x0e23
            case 0x0e29: //'ษ' 0x0e29
            case 0x0e30: //'ะ' 0x0e30
            case 0x0e31: //'ั'  0x0e31
            case 0x0e34: //'ิ' 0x0e34
            case 0x0e42: //'โ' 0x0e42
                return 4;
            case 0x0e06: //'ฆ' 0x0e06
            case 0x0e11: //'ฑ' 0x0e11
            case 0x0e12: //'ฒ' 0x0e12
            case 0x0e15: //'ต' 0x0e15
            case 0x0e4b: //'๋'   0x0e4b
                return 3;
            case 0x0e08: //'จ' 0x0e08
            case 0x0e25: //'ล' 0x0e25
            case 0x0e27: //'ว' 0x0e27
            case 0x0e2d: //'อ' 0x0e2d
            case 0x0e43: //'ใ'   0x0e43
                return 6;
            case 0x0e09: //'ฉ' 0x0e09
            case 0x0e0c: //'ฌ' 0x0e0c
            case 0x0e0e: //'ฎ' 0x0e0e
            case 0x0e13: //'ณ' 0x0e13
            case 0x0e19: //'น' 0x0e19
            case 0x0e21: //'ม' 0x0e21
            case 0x0e2b: //'ห' 0x0e2b
            case 0x0e2c: //'ฬ' 0x0e2c
            case 0x0e2e: //'ฮ' 0x0e2e
            case 0x0e36: //'ึ'    0x0e36
                return 5;
            case 0x0e0b: //'ซ' 0x0e0b
            case 0x0e28: //'ศ' 0x0e28
            case 0x0e2a: //'ส' 0x0e2a
            case 0x0e35: //'ี' 0x0e35
            case 0x0e37: //'ื' 0x0e37
            case 0x0e4a: //'๊'   0x0e4a
                return 7;
            case 0x0e0f: //'ฏ' 0x0e0f
            case 0x0e10: //'ฐ' 0x0e10
            case 0x0e44: //'ไ' 0x0e44
            case 0x0e4c: // '์'   0x0e4c
                return 9;
            case 0x0e1c: //'ผ' 0x0e1c
            case 0x0e1d: //'ฝ' 0x0e1d
            case 0x0e1e: //'พ' 0x0e1e
            case 0x0e1f: //'ฟ' 0x0e1f
            case 0x0e22: //'ย' 0x0e22
            case 0x0e47: // '็'   0x0e47
                return 8;
            // Any character not listed scores 0, including spaces, Latin letters, ฃ, ฅ, ฦ and ๆ,
            // so it adds nothing to a name's total.
            default:
                return 0;
        }
    }
}
