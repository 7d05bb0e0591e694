#!/usr/bin/env python3
"""Makes src/main/res/raw/area_city.db, the area table CityDatabase copies out of raw and queries.

Table area: id, name, parentid, type (1 province, 2 city, 3 district), firstLetter, telCode.
City ids are the ones the server and the app's default city ("852") use; provinces and districts
carry administrative codes. Run from the project root: python3 src/main/db/make_area_city.py
"""
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'res', 'raw', 'area_city.db')

# (id, name, parentid, type, firstLetter, telCode)
ROWS = [
    ('110000', '北京', '0', 1, 'b', '010'),
    ('310000', '上海', '0', 1, 's', '021'),
    ('440000', '广东省', '0', 1, 'g', '020'),
    ('10', '北京市', '110000', 2, 'b', '010'),
    ('21', '上海市', '310000', 2, 's', '021'),
    ('20', '广州市', '440000', 2, 'g', '020'),
    ('852', '深圳市', '440000', 2, 's', '0755'),
    ('110101', '东城区', '10', 3, 'd', '010'),
    ('110105', '朝阳区', '10', 3, 'c', '010'),
    ('310101', '黄浦区', '21', 3, 'h', '021'),
    ('310115', '浦东新区', '21', 3, 'p', '021'),
    ('440104', '越秀区', '20', 3, 'y', '020'),
    ('440106', '天河区', '20', 3, 't', '020'),
    ('440303', '罗湖区', '852', 3, 'l', '0755'),
    ('440304', '福田区', '852', 3, 'f', '0755'),
    ('440305', '南山区', '852', 3, 'n', '0755'),
]


def main():
    out = os.path.normpath(OUT)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.execute('CREATE TABLE android_metadata (locale TEXT)')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('zh_CN',))
    db.execute('CREATE TABLE area (id TEXT PRIMARY KEY, name TEXT, parentid TEXT, type INTEGER,'
               ' firstLetter TEXT, telCode TEXT)')
    db.executemany('INSERT INTO area (id, name, parentid, type, firstLetter, telCode)'
                   ' VALUES (?, ?, ?, ?, ?, ?)', ROWS)
    db.commit()
    db.execute('VACUUM')
    db.close()
    print(out)


if __name__ == '__main__':
    main()
