#!/usr/bin/env python3
"""Writes src/main/assets/databases/smarthome.db, the per-gateway database that db/DataBaseHelper
copies: the tables of db/SQLUtils (its own CREATE statements), the columns that SmartHomeDAO and
the sync code also read or write, and the seed rows the icon, remote and key screens list.
Run it from the project root after changing SQLUtils or the seeds."""
import os, re, sqlite3

src = open('src/main/java/com/alrevo/smarthome/db/SQLUtils.java', encoding='utf-8').read()
consts = {}
for name, body in re.findall(r'public static final String (\w+) = (.*?);\n', src, re.S):
    consts[name] = ''.join(re.findall(r'"((?:[^"\\]|\\.)*)"', body))
ddls = re.search(r'String\[\] ddls = \{(.*?)\};', src, re.S).group(1)
ddls = [consts[n] for n in re.findall(r'\w+', ddls)]

out = 'src/main/assets/databases/smarthome.db'
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute('PRAGMA page_size = 512')
for ddl in ddls:
    db.execute(ddl)
# Read by SmartHomeDAO (Controller.BrandNumber_en) and written by the cloud sync (all three).
db.execute('ALTER TABLE [Controller] ADD COLUMN [BrandNumber_en] CHAR(255)')
db.execute('ALTER TABLE [Monitor] ADD COLUMN [sid] TEXT')
db.execute('ALTER TABLE [rcdev] ADD COLUMN [name] TEXT')

# Icons the area and scene editors offer (IconSelectDialog types "region" and "scene"), the same
# files the default areas and scenes use.
for kind, names in (('region', 'livingroom bedroom checkroom recreationroom kitchen bathroom officeroom toilet'),
                    ('scene', 'gohome leavehome movie guest dinning rest reading sleep')):
    for n in names.split():
        db.execute('INSERT INTO icons (name, path, type) VALUES (?, ?, ?)', (n, n + '.png', kind))
# Remote categories: a remote's type indexes this list (FragmentRcDev), so ids start at 0.
db.executemany('INSERT INTO rcdev_category (id, name, icon, mark, name_en) VALUES (?, ?, ?, ?, ?)',
               [(0, '电视', 'tv.png', 'TV', 'Tv'), (1, '空调', 'air_conditioner.png', 'AC', 'Air conditioner')])
# The fixed keys a new remote of each category gets (RCModelFragment), named as its panel looks
# them up (R.string texts).
keys = [(0, 'Power'), (0, 'Chanelplus'), (0, 'Chanelminus'), (0, 'Volumeplus'), (0, 'Volumeminus'),
        (1, 'Acon'), (1, 'Acoff')]
for i, (cat, name) in enumerate(keys, 1):
    db.execute('INSERT INTO key_template (id, rc_category, icon, name, fix, position, keyInfo, name_en, icon_en) '
               'VALUES (?, ?, ?, ?, 1, ?, ?, ?, ?)', (i, cat, '', name, i, i, name, ''))
# One brand with one model per category, so a remote can be added (RCBrandFragment lists a
# category's brands by MachineType, RCModelFragment its models by "brand category" in
# BrandNumber / BrandNumber_en). The cloud's code library answers for any model.
db.executemany('INSERT INTO MachineBrand (ID, MachineType, Brand, Language, BrandNumber, Pinyin, Brand_en) '
               'VALUES (?, ?, ?, ?, ?, ?, ?)', [(1, '0', 'Acme', '0', '1', 'acme', 'Acme'),
                                                (2, '1', 'Polar', '0', '2', 'polar', 'Polar')])
db.executemany('INSERT INTO Controller (ID, BrandNumber, SerialNumber, BrandNumber_en) VALUES (?, ?, ?, ?)',
               [(1, 'Acme 电视 A100', '101', 'Acme Tv A100'), (2, 'Polar 空调 P1', '201', 'Polar Air conditioner P1')])
db.commit()
db.execute('VACUUM')
db.close()
# Demo mode (MainActivity's "demo") opens the same database under the name demo.db.
import shutil
shutil.copyfile(out, 'src/main/assets/databases/demo.db')
